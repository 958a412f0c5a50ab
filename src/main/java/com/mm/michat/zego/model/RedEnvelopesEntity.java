/*
 * Holds an error number, a content string, user, room and envelope ids, and a nested DataBean, and
 * flattens all of it into an Android Parcel so it can be passed between components. DataBean
 * carries a title string, a list of Description question and content pairs, a list of HongbaoBean
 * records and a list of Integer price options, and writes each list through the matching Parcel
 * list call. Each class keeps its writeToParcel order in step with its Parcel constructor, and
 * each exposes a static CREATOR that Android calls to rebuild instances. Because writes nest, the
 * outer object writes DataBean, which then writes every list element, and reading walks the same
 * depth-first order.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RedEnvelopesEntity implements Parcelable {

    /**
     * errno is an int, so it is 0 until set and can never be null, while every String and the data
     * reference start out null.
     */
    public int errno;
    public String content;
    public DataBean data;
    /**
     * user_id, room_id and envelopes_id are Strings written with writeString, which carries a null
     * value through the Parcel unchanged.
     */
    public String user_id;
    public String room_id;
    public String envelopes_id;

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public String getEnvelopes_id() {
        return envelopes_id;
    }

    public int getErrno() {
        return errno;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setEnvelopes_id(String envelopes_id) {
        this.envelopes_id = envelopes_id;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Android looks up this static field by name when it unmarshals the class; createFromParcel
     * passes the Parcel to the Parcel constructor, and newArray returns an array whose slots are
     * all null.
     */
    public static final Creator<RedEnvelopesEntity> CREATOR = new Creator<RedEnvelopesEntity>() {
        @Override
        public RedEnvelopesEntity createFromParcel(Parcel in) {
            return new RedEnvelopesEntity(in);
        }

        @Override
        public RedEnvelopesEntity[] newArray(int size) {
            return new RedEnvelopesEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the values written are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is errno, content, user_id, room_id, envelopes_id, data, and the Parcel
        // constructor below reads the same sequence.
        dest.writeInt(this.errno);
        dest.writeString(this.content);
        dest.writeString(this.user_id);
        dest.writeString(this.room_id);
        dest.writeString(this.envelopes_id);
        // writeParcelable stores the DataBean class name before its fields so readParcelable can
        // find DataBean.CREATOR later; a null data is written as a null marker and comes back as
        // null.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * The empty constructor leaves errno at 0 and every reference at null; setters or direct field
     * writes fill it in.
     */
    public RedEnvelopesEntity() {
    }

    /**
     * Reads must follow exactly the order writeToParcel used; swapping two readString calls would
     * silently exchange their values, and reading an int where a String was written shifts every
     * later field.
     */
    public RedEnvelopesEntity(Parcel in) {
        this.errno = in.readInt();
        this.content = in.readString();
        this.user_id = in.readString();
        this.room_id = in.readString();
        this.envelopes_id = in.readString();
        // The DataBean class loader lets readParcelable resolve the stored class name to DataBean
        // and its CREATOR.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * The only constructor takes a Parcel, so new instances come from CREATOR or from code that
     * already holds a Parcel.
     */
    public static class DataBean implements Parcelable {

        public String description_title;
        public List<Description> description_faqs;
        public List<HongbaoBean> hongbao;
        /**
         * price_option holds boxed Integer values, so elements can be null; writeList tags each
         * element with its type.
         */
        public List<Integer> price_option;

        public void setPrice_option(List<Integer> price_option) {
            this.price_option = price_option;
        }

        public List<Integer> getPrice_option() {
            return price_option;
        }

        public String getDescription_title() {
            return description_title;
        }

        public List<Description> getDescription_faqs() {
            return description_faqs;
        }

        public List<HongbaoBean> getHongbao() {
            return hongbao;
        }

        public void setDescription_title(String description_title) {
            this.description_title = description_title;
        }

        public void setDescription_faqs(List<Description> description_faqs) {
            this.description_faqs = description_faqs;
        }

        public void setHongbao(List<HongbaoBean> hongbao) {
            this.hongbao = hongbao;
        }

        /**
         * Carries a question and its content as two Strings; like its siblings, its only
         * constructor reads from a Parcel.
         */
        public static class Description implements Parcelable
        {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // question is written before content, and the Parcel constructor below reads them
                // in that same order.
                dest.writeString(this.question);
                dest.writeString(this.content);
            }

            public Description(Parcel in) {
                this.question = in.readString();
                this.content = in.readString();
            }

            /**
             * createTypedArrayList in the DataBean Parcel constructor calls this CREATOR once per
             * list element to rebuild each Description.
             */
            public static final Parcelable.Creator<Description> CREATOR = new Parcelable.Creator<Description>() {
                @Override
                public Description createFromParcel(Parcel source) {
                    return new Description(source);
                }

                @Override
                public Description[] newArray(int size) {
                    return new Description[size];
                }
            };

            public String question;
            public String content;

            public String getContent() {
                return content;
            }

            public String getQuestion() {
                return question;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setQuestion(String question) {
                this.question = question;
            }
        }

        public static class HongbaoBean implements Parcelable {

            /**
             * Four int fields and seven String fields are interleaved here; writeToParcel and the
             * Parcel constructor list them in the same sequence, so any added field must go in at
             * the same position in both.
             */
            public int gethongbao;
            public int num;
            public String send_type;
            public String start_time;
            public int keep_time;
            public String end_time;
            public int countdown;
            public int inherent_time;
            public String nickname;
            public String headpho;
            public String hongbaoid;

            public int getCountdown() {
                return countdown;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getGethongbao() {
                return gethongbao;
            }

            public String getHeadpho() {
                return headpho;
            }

            public String getHongbaoid() {
                return hongbaoid;
            }

            public int getInherent_time() {
                return inherent_time;
            }

            public int getKeep_time() {
                return keep_time;
            }

            public String getNickname() {
                return nickname;
            }

            public int getNum() {
                return num;
            }

            public String getSend_type() {
                return send_type;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setGethongbao(int gethongbao) {
                this.gethongbao = gethongbao;
            }

            public void setHeadpho(String headpho) {
                this.headpho = headpho;
            }

            public void setHongbaoid(String hongbaoid) {
                this.hongbaoid = hongbaoid;
            }

            public void setInherent_time(int inherent_time) {
                this.inherent_time = inherent_time;
            }

            public void setKeep_time(int keep_time) {
                this.keep_time = keep_time;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setSend_type(String send_type) {
                this.send_type = send_type;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.gethongbao);
                dest.writeInt(this.num);
                dest.writeString(this.send_type);
                dest.writeString(this.start_time);
                dest.writeInt(this.keep_time);
                dest.writeString(this.end_time);
                dest.writeInt(this.countdown);
                dest.writeInt(this.inherent_time);
                dest.writeString(this.nickname);
                dest.writeString(this.headpho);
                dest.writeString(this.hongbaoid);
            }

            /**
             * Reads the eleven values in write order; for example the fifth read is keep_time as
             * an int, matching the fifth write.
             */
            public HongbaoBean(Parcel in) {
                this.gethongbao = in.readInt();
                this.num = in.readInt();
                this.send_type = in.readString();
                this.start_time = in.readString();
                this.keep_time = in.readInt();
                this.end_time = in.readString();
                this.countdown = in.readInt();
                this.inherent_time = in.readInt();
                this.nickname = in.readString();
                this.headpho = in.readString();
                this.hongbaoid = in.readString();
            }

            public static final Creator<HongbaoBean> CREATOR = new Creator<HongbaoBean>() {
                @Override
                public HongbaoBean createFromParcel(Parcel source) {
                    return new HongbaoBean(source);
                }

                @Override
                public HongbaoBean[] newArray(int size) {
                    return new HongbaoBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.description_title);
            // writeTypedList writes the list size and then each element through its own
            // writeToParcel, without class names; a null list is written as size -1, which
            // createTypedArrayList turns back into null.
            dest.writeTypedList(this.description_faqs);
            dest.writeTypedList(this.hongbao);
            // writeList stores each Integer with a type tag, so reading needs only a class loader
            // and no CREATOR; a null list is read back as null.
            dest.writeList(this.price_option);
        }

        public DataBean(Parcel in) {
            this.description_title = in.readString();
            // The lists are read in the order they were written, FAQs first, then hongbao, then
            // price_option. createTypedArrayList returns a new ArrayList.
            this.description_faqs = in.createTypedArrayList(Description.CREATOR);
            this.hongbao = in.createTypedArrayList(HongbaoBean.CREATOR);
            // readArrayList returns a raw ArrayList assigned to List<Integer>; its elements come
            // back as Integer objects because writeList recorded them as integers.
            this.price_option = in.readArrayList(Integer.class.getClassLoader());
        }

        /**
         * readParcelable in RedEnvelopesEntity reaches this CREATOR once it has resolved the
         * stored class name to DataBean.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
