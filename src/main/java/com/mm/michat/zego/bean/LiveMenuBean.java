/*
 * Wraps a menu response: a status errno, a content string and a list of BlindBottomMenuBean items,
 * with plain accessors.
 */
package com.mm.michat.zego.bean;

import com.mm.michat.collect.bean.BlindBottomMenuBean;

import java.io.Serializable;
import java.util.List;

public class LiveMenuBean implements Serializable{

    public Integer errno;
    public String content;
    /**
     * Serializing this object also requires the runtime list, and each BlindBottomMenuBean in it,
     * to be serializable.
     */
    public List<BlindBottomMenuBean> data;

    public Integer getErrno() {
        return errno;
    }

    public void setErrno(Integer errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<BlindBottomMenuBean> getData() {
        return data;
    }

    public void setData(List<BlindBottomMenuBean> data) {
        this.data = data;
    }
}
