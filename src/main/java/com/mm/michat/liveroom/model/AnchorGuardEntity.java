/*
 * Pairs a single string with a list of GuardMarqueeEntity items; the setters store references
 * directly and the getters return the same objects, without copying.
 */
package com.mm.michat.liveroom.model;

import com.mm.michat.zego.model.GuardMarqueeEntity;

import java.util.List;

public class AnchorGuardEntity {

    public String void_throne;
    public List<GuardMarqueeEntity> list;

    public String getVoid_throne() {
        return void_throne;
    }

    public void setVoid_throne(String void_throne) {
        this.void_throne = void_throne;
    }

    public List<GuardMarqueeEntity> getList() {
        return list;
    }

    public void setList(List<GuardMarqueeEntity> list) {
        this.list = list;
    }


}
