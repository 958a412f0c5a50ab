/*
 * Models a response that joins a DataBean of activity settings, an EnvelopesInfo block and a list
 * of FirstPunchListBean items, next to the content text and errno. DataBean and its
 * FloatWindowBean are plain holders. EnvelopesInfo, its Description and FirstPunchListBean
 * implement Android's Parcelable, so they can be written into a Parcel and rebuilt from one. For
 * each Parcelable type, the constructor that takes a Parcel must read fields in the same order
 * writeToParcel writes them, and its CREATOR calls that constructor; changing one side without the
 * other shifts every later field. No accessor in this file checks or copies its value.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveActivityEntity {

    public DataBean data;
    public String content;
    public int errno;
    /**
     * The accessors for this field are named getEnvelopesInfo and setEnvelopesInfo. Code that uses
     * those accessors and code that reads hongbao_info by name therefore touch the same value.
     */
    public EnvelopesInfo hongbao_info;
    public List<FirstPunchListBean> first_punch_list;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public EnvelopesInfo getEnvelopesInfo() {
        return hongbao_info;
    }

    public void setEnvelopesInfo(EnvelopesInfo envelopesInfo) {
        this.hongbao_info = envelopesInfo;
    }

    /**
     * Returns the stored list reference as is, which is null when no list was ever assigned.
     */
    public List<FirstPunchListBean> getFirst_punch_list() {
        return first_punch_list;
    }

    public void setFirst_punch_list(List<FirstPunchListBean> first_punch_list) {
        this.first_punch_list = first_punch_list;
    }

    public static class DataBean {

        public String treasure_chest_url;
        public String lunck_whell;
        /**
         * The is_ fields and luck_nums are ints rather than booleans and read 0 when never set;
         * nothing in this class gives any particular value a meaning.
         */
        public int is_luck_menu;
        public int luck_nums;
        public int is_luck_local;
        public int is_emoticon;
        /**
         * bottom_window holds a single FloatWindowBean, while float_window holds a list of the
         * same type, so both share one set of fields.
         */
        public FloatWindowBean bottom_window;
        public List<String> treasure_chest_mark;
        public List<FloatWindowBean> float_window;

        public String getTreasure_chest_url() {
            return treasure_chest_url;
        }

        public void setTreasure_chest_url(String treasure_chest_url) {
            this.treasure_chest_url = treasure_chest_url;
        }

        public String getLunck_whell() {
            return lunck_whell;
        }

        public void setLunck_whell(String lunck_whell) {
            this.lunck_whell = lunck_whell;
        }

        public int getIs_luck_menu() {
            return is_luck_menu;
        }

        public void setIs_luck_menu(int is_luck_menu) {
            this.is_luck_menu = is_luck_menu;
        }

        public int getLuck_nums() {
            return luck_nums;
        }

        public void setLuck_nums(int luck_nums) {
            this.luck_nums = luck_nums;
        }

        public int getIs_luck_local() {
            return is_luck_local;
        }

        public void setIs_luck_local(int is_luck_local) {
            this.is_luck_local = is_luck_local;
        }

        public int getIs_emoticon() {
            return is_emoticon;
        }

        public void setIs_emoticon(int is_emoticon) {
            this.is_emoticon = is_emoticon;
        }

        public FloatWindowBean getBottom_window() {
            return bottom_window;
        }

        public void setBottom_window(FloatWindowBean bottom_window) {
            this.bottom_window = bottom_window;
        }

        public List<String> getTreasure_chest_mark() {
            return treasure_chest_mark;
        }

        public void setTreasure_chest_mark(List<String> treasure_chest_mark) {
            this.treasure_chest_mark = treasure_chest_mark;
        }

        public List<FloatWindowBean> getFloat_window() {
            return float_window;
        }

        public void setFloat_window(List<FloatWindowBean> float_window) {
            this.float_window = float_window;
        }

        public static class FloatWindowBean {

            public String url;
            public String title;
            public String anchor_show;
            public String img_url;
            /**
             * type is an int with no constants defined here; when unset it reads 0, the same as an
             * explicit 0.
             */
            public int type;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAnchor_show() {
                return anchor_show;
            }

            public void setAnchor_show(String anchor_show) {
                this.anchor_show = anchor_show;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    public static class EnvelopesInfo implements Parcelable {

        public String description_title;
        public List<Description> description_faqs;
        /**
         * price_option is not part of the parcel: neither the Parcel constructor nor writeToParcel
         * touches it. An instance rebuilt from a Parcel therefore has it null until the setter or
         * a direct assignment fills it.
         */
        public List<Integer> price_option;

        /**
         * Reads the title string, then a typed list built with Description.CREATOR, in the same
         * order writeToParcel writes them. writeTypedList records the list length before the
         * items, and createTypedArrayList relies on that. This is the only constructor, so
         * creating an instance in code requires a Parcel.
         */
        public EnvelopesInfo(Parcel in) {
            description_title = in.readString();
            description_faqs = in.createTypedArrayList(Description.CREATOR);
        }

        public List<Integer> getPrice_option() {
            return price_option;
        }

        public void setPrice_option(List<Integer> price_option) {
            this.price_option = price_option;
        }

        public String getDescription_title() {
            return description_title;
        }

        public void setDescription_title(String description_title) {
            this.description_title = description_title;
        }

        public List<Description> getDescription_faqs() {
            return description_faqs;
        }

        public void setDescription_faqs(List<Description> description_faqs) {
            this.description_faqs = description_faqs;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel carries only strings and nested parcelables, with no
            // file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(description_title);
            // writeTypedList writes the list size and then each Description through its own
            // writeToParcel, so Description's write order must stay in step with its constructor.
            dest.writeTypedList(description_faqs);
        }

        /**
         * CREATOR is the static field Android reads to rebuild instances. createFromParcel hands
         * off to the Parcel constructor, and newArray returns an array whose slots are all null.
         */
        public static final Parcelable.Creator<EnvelopesInfo> CREATOR = new Parcelable.Creator<EnvelopesInfo>() {

            @Override
            public EnvelopesInfo createFromParcel(Parcel in) {

                return new EnvelopesInfo(in);
            }

            @Override
            public EnvelopesInfo[] newArray(int size) {
                return new EnvelopesInfo[size];
            }
        };


        public static class Description implements Parcelable {

            public String question;
            public String content;

            /**
             * Reads question and then content, the order writeToParcel writes them; swapping
             * either side would swap the two values on the receiving end.
             */
            public Description(Parcel in) {
                question = in.readString();
                content = in.readString();
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(question);
                dest.writeString(content);
            }

            public static final Parcelable.Creator<Description> CREATOR = new Parcelable.Creator<Description>() {//实现Parcelable接口需要创建该静态常量

                @Override
                public Description createFromParcel(Parcel in) {//从Parcel包中创建实例对象

                    return new Description(in);//对象的构造方法
                }

                @Override
                public Description[] newArray(int size) {//实例对象的数组

                    return new Description[size];
                }
            };
        }
    }


    public static class FirstPunchListBean implements Parcelable {

        public String name;
        /**
         * num and validity are stored as strings, so any numeric or date meaning is left to
         * callers to parse.
         */
        public String num;
        public String validity;

        /**
         * Reads name, num and validity in that order, matching writeToParcel. A new field has to
         * be added at the same position in both places.
         */
        public FirstPunchListBean(Parcel in) {
            name = in.readString();
            num = in.readString();
            validity = in.readString();
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(num);
            dest.writeString(validity);
        }

        public static final Parcelable.Creator<FirstPunchListBean> CREATOR = new Parcelable.Creator<FirstPunchListBean>() {//实现Parcelable接口需要创建该静态常量

            @Override
            public FirstPunchListBean createFromParcel(Parcel in) {//从Parcel包中创建实例对象

                return new FirstPunchListBean(in);//对象的构造方法
            }

            @Override
            public FirstPunchListBean[] newArray(int size) {//实例对象的数组

                return new FirstPunchListBean[size];
            }
        };
    }
}
