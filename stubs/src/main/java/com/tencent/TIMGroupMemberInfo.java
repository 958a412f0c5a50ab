// Stand-in for the Tencent IM SDK's TIMGroupMemberInfo (in-memory IM replacement).
package com.tencent;

public class TIMGroupMemberInfo {
    private String nameCard = "";

    public String getNameCard() {
        return nameCard;
    }
}
