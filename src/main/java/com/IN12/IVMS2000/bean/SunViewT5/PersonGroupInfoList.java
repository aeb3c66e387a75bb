/*
 * Holds a query as read-only data. The groups are given as PersonGroupInfo entries, and the times
 * stay as text; a missing number reads as 0, and missing text reads as null.
 */
package com.IN12.IVMS2000.bean.SunViewT5;

import java.util.List;

/**
 * A temperature query over person groups, as the HTML5 page sends it.
 */
public class PersonGroupInfoList {

    private List<PersonGroupInfo> IDList;
    private int QueryType;
    private String StartTime;
    private String EndTime;
    private int OrgQueryType;

    public List<PersonGroupInfo> getIDList() {
        return IDList;
    }

    public int getQueryType() {
        return QueryType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getOrgQueryType() {
        return OrgQueryType;
    }
}
