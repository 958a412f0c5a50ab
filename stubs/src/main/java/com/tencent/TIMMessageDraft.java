// Stand-in for the Tencent IM SDK's TIMMessageDraft (in-memory IM replacement).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {
    final List<TIMElem> elems = new ArrayList<>();

    public void addElem(TIMElem elem) {
        elems.add(elem);
    }
}
