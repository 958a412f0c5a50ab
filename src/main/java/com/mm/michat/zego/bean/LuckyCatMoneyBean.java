/*
 * Holds a money string together with a list of LuckyCatBean items. Each item has an id, an image,
 * a name, an animation url, type fields, a long price and an int count. Both classes are
 * Serializable.
 */
package com.mm.michat.zego.bean;

import java.io.Serializable;
import java.util.List;

public class LuckyCatMoneyBean implements Serializable {

    public String money;
    public List<LuckyCatBean> data;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }


    /**
     * This accessor pair names the list property luckyCatBeanList while the field is called data,
     * so code that matches by field name and code that matches by accessor name see different
     * keys.
     */
    public List<LuckyCatBean> getLuckyCatBeanList() {
        return data;
    }

    public void setLuckyCatBeanList(List<LuckyCatBean> data) {
        this.data = data;
    }


    /**
     * Not static, so each LuckyCatBean holds a hidden reference to an enclosing LuckyCatMoneyBean.
     * It can only be created as outer.new LuckyCatBean(), and serializing one also writes that
     * outer object.
     */
    public class LuckyCatBean implements Serializable {

        public String id;
        public String img;
        public String name;
        public String svga_url;
        public String cat_type;
        /**
         * price is a long and count an int, so price * count is computed in long. For example,
         * 3000000000 times 2 fits, whereas an int product would overflow.
         */
        public long price;
        public int count;
        public String g_type;
        public String anim_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSvga_url() {
            return svga_url;
        }

        public void setSvga_url(String svga_url) {
            this.svga_url = svga_url;
        }

        public String getCat_type() {
            return cat_type;
        }

        public void setCat_type(String cat_type) {
            this.cat_type = cat_type;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getG_type() {
            return g_type;
        }

        public void setG_type(String g_type) {
            this.g_type = g_type;
        }

        public String getAnim_type() {
            return anim_type;
        }

        public void setAnim_type(String anim_type) {
            this.anim_type = anim_type;
        }
    }
}
