/*
 * Holds one day's fortune result: a star count, a good and a bad description, and a list of title
 * strings, each reached through plain getters and setters.
 */
package com.mitera.lvzhou.bean;

import java.io.Serializable;
import java.util.List;

public class EveryDayLuckBean implements Serializable {

   /**
    * Star count; DivinePeachFragment.showLuck lights stars only for values 1 to 5.
    */
   public int star;     //几颗星
    public String good;//好的描述
    public String bad;    //不好的描述
    public List<String> title;


    public String getBad() {
        return bad;
    }

    public String getGood() {
        return good;
    }

    public int getStar() {
        return star;
    }

    public List<String> getTitle() {
        return title;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }

}
