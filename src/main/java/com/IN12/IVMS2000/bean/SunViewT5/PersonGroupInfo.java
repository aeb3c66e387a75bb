/*
 * One entry of PersonGroupInfoList's IDList, holding only a numeric ID.
 */
package com.IN12.IVMS2000.bean.SunViewT5;

public class PersonGroupInfo {

    private int ID;

    public int getID() {
        return ID;
    }
}
