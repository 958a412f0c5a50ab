/*
 * Holds the reply on guards for sale and carries single guards between screens. data gives
 * product_guard_info, one ProductGuardInfoBean per guard, and user_guard_product, the guards the
 * user already has. Each guard, its privileges (ItemsBean), its prices (PricesBean) and their pay
 * ways (ModeschongBean) are written to a Parcel field by field, so a guard goes into a Bundle
 * whole with its nested lists. The envelope and UserGuardProductBean aren't Parcelable and stay
 * where they were read.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The guards on sale for an anchor (envelope): each guard product with its privileges and prices,
 * and the guards the user already holds with their validity.
 */
public class OpenGuardEntity {
    /**
     * errno is an int here, unlike MountShopEntity's String errno, so the two envelopes are
     * checked differently.
     */
    public int errno;
    public String content;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either list starts null until filled, so a reply without it leaves a null that callers
         * check before iterating.
         */
        public List<ProductGuardInfoBean> product_guard_info;
        public List<UserGuardProductBean> user_guard_product;

        public List<ProductGuardInfoBean> getProduct_guard_info() {
            return product_guard_info;
        }

        public List<UserGuardProductBean> getUser_guard_product() {
            return user_guard_product;
        }

        /**
         * One guard (bronze, silver, gold), handed to its page and the pay dialogs in a Bundle.
         */
        public static class ProductGuardInfoBean implements Parcelable {
            public String productid;
            public String name;
            public String name_next;
            public List<ItemsBean> items;
            public List<PricesBean> prices;

            /**
             * Empty constructor for building a guard by hand or by a JSON reader; the Parcel
             * constructor below is the one the CREATOR calls.
             */
            public ProductGuardInfoBean() {
            }

            /**
             * Reads in the exact order writeToParcel writes: productid, name, name_next, items,
             * prices. The lists are read with each nested CREATOR, so those beans must keep their
             * own read and write in step as well.
             */
            protected ProductGuardInfoBean(Parcel in) {
                productid = in.readString();
                name = in.readString();
                name_next = in.readString();
                // A null list was written as a length of -1 and comes back null, while an empty
                // list comes back empty.
                items = in.createTypedArrayList(ItemsBean.CREATOR);
                prices = in.createTypedArrayList(PricesBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(productid);
                dest.writeString(name);
                dest.writeString(name_next);
                // Items go before prices; swapping these two lines without the same swap in the
                // constructor would read item data as prices.
                dest.writeTypedList(items);
                dest.writeTypedList(prices);
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so 0.
                return 0;
            }

            public static final Creator<ProductGuardInfoBean> CREATOR = new Creator<ProductGuardInfoBean>() {
                @Override
                public ProductGuardInfoBean createFromParcel(Parcel in) {
                    return new ProductGuardInfoBean(in);
                }

                @Override
                public ProductGuardInfoBean[] newArray(int size) {
                    return new ProductGuardInfoBean[size];
                }
            };

            public String getProductid() {
                return productid;
            }

            public String getName() {
                return name;
            }

            public String getName_next() {
                return name_next;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public List<PricesBean> getPrices() {
                return prices;
            }

            /**
             * A privilege of the guard.
             */
            public static class ItemsBean implements Parcelable {
                /**
                 * ItemsBean carries four text fields much like GuardPrivilegeEntity but is a
                 * separate type, so turning one into the other takes a field-by-field copy.
                 */
                public String item_name;
                public String logo_url;
                public String remark;
                public String privilege_detail;

                public ItemsBean() {
                }

                /**
                 * Read order is item_name, logo_url, remark, privilege_detail, the same order
                 * writeToParcel uses below.
                 */
                protected ItemsBean(Parcel in) {
                    item_name = in.readString();
                    logo_url = in.readString();
                    remark = in.readString();
                    privilege_detail = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(item_name);
                    dest.writeString(logo_url);
                    dest.writeString(remark);
                    dest.writeString(privilege_detail);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                    @Override
                    public ItemsBean createFromParcel(Parcel in) {
                        return new ItemsBean(in);
                    }

                    @Override
                    public ItemsBean[] newArray(int size) {
                        return new ItemsBean[size];
                    }
                };

                public String getItem_name() {
                    return item_name;
                }

                public String getLogo_url() {
                    return logo_url;
                }

                public String getRemark() {
                    return remark;
                }

                public String getPrivilege_detail() {
                    return privilege_detail;
                }
            }

            /**
             * A price of the guard: days of validity, money, the buy button's text and the ways
             * to pay it.
             */
            public static class PricesBean implements Parcelable {
                /**
                 * validity, money and button are text, so days and amounts must be parsed by the
                 * caller before any arithmetic.
                 */
                public String priceid;
                public String validity;
                public String money;
                public String button;
                public List<ModeschongBean> modeschong;

                public PricesBean() {
                }

                /**
                 * Reads priceid, validity, money, button and then the pay list, matching
                 * writeToParcel; validity comes before money here, while MountShopEntity's
                 * PricesBean writes money before validity, so the two orders must not be mixed up
                 * when editing either one.
                 */
                protected PricesBean(Parcel in) {
                    priceid = in.readString();
                    validity = in.readString();
                    money = in.readString();
                    button = in.readString();
                    modeschong = in.createTypedArrayList(ModeschongBean.CREATOR);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(priceid);
                    dest.writeString(validity);
                    dest.writeString(money);
                    dest.writeString(button);
                    // The pay ways go last and are read back with ModeschongBean.CREATOR in the
                    // constructor above.
                    dest.writeTypedList(modeschong);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<PricesBean> CREATOR = new Creator<PricesBean>() {
                    @Override
                    public PricesBean createFromParcel(Parcel in) {
                        return new PricesBean(in);
                    }

                    @Override
                    public PricesBean[] newArray(int size) {
                        return new PricesBean[size];
                    }
                };

                public String getPriceid() {
                    return priceid;
                }

                public String getValidity() {
                    return validity;
                }

                public String getMoney() {
                    return money;
                }

                public String getButton() {
                    return button;
                }

                public List<ModeschongBean> getModeschong() {
                    return modeschong;
                }

                /**
                 * A way to pay (alipay, wxpay, ...), with its icon as a URL or a local resource.
                 */
                public static class ModeschongBean implements Parcelable {
                    public String chong_name;
                    public String chong_type;
                    public String chong_img;
                    /**
                     * res_id is an int and stays 0 unless set; the three-argument constructor
                     * below sets it and leaves chong_img null.
                     */
                    public int res_id;

                    /**
                     * Builds a pay way with a local icon: chong_img stays null and the icon lives
                     * only in res_id. For example, a bean built from a name, a type and an id
                     * parcels as name, type, null, id and reads back the same.
                     */
                    public ModeschongBean(String chong_name, String chong_type, int res_id) {
                        this.chong_name = chong_name;
                        this.chong_type = chong_type;
                        this.res_id = res_id;
                    }

                    /**
                     * Reads three strings and then an int, the order writeToParcel uses; res_id,
                     * written with writeInt, must be read with readInt.
                     */
                    protected ModeschongBean(Parcel in) {
                        chong_name = in.readString();
                        chong_type = in.readString();
                        chong_img = in.readString();
                        res_id = in.readInt();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(chong_name);
                        dest.writeString(chong_type);
                        dest.writeString(chong_img);
                        // res_id is a resource id of this app build, so the value only makes sense
                        // within the same installed app.
                        dest.writeInt(res_id);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public static final Creator<ModeschongBean> CREATOR = new Creator<ModeschongBean>() {
                        @Override
                        public ModeschongBean createFromParcel(Parcel in) {
                            return new ModeschongBean(in);
                        }

                        @Override
                        public ModeschongBean[] newArray(int size) {
                            return new ModeschongBean[size];
                        }
                    };

                    public String getChong_name() {
                        return chong_name;
                    }

                    public String getChong_type() {
                        return chong_type;
                    }

                    public String getChong_img() {
                        return chong_img;
                    }

                    public int getRes_id() {
                        return res_id;
                    }
                }
            }
        }

        /**
         * A guard the user holds (product 16 silver, 17 gold, 18 bronze) and until when.
         */
        public static class UserGuardProductBean {
            /**
             * Both fields are text, so matching a held guard against a ProductGuardInfoBean's
             * productid compares two strings.
             */
            public String product_id;
            public String validity;

            public String getProduct_id() {
                return product_id;
            }

            /**
             * validity is kept as text, so a caller parses it before comparing it.
             */
            public String getValidity() {
                return validity;
            }
        }
    }
}
