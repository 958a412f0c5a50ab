/*
 * Holds the mount shop reply and carries it between screens. data gives the tabs and a popup;
 * products lists each mount with its url and svga_url, a list of money prices and a list of points
 * prices. The whole object crosses a Parcel as one JSON string made by Gson, so its nested beans
 * travel with it without their own Parcel code; PricesBean also has a field-by-field Parcel form
 * so a single price can be passed alone. errno is text here, unlike the int errno of the other
 * replies.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * The mount shop (envelope): its tabs and points balance, a popup for an unmet condition, and
 * the mounts on sale with their money and points prices.
 */
public class MountShopEntity implements Parcelable {
    /**
     * errno is a String, so a check against a number compares text, e.g. "0".equals(errno) rather
     * than errno == 0.
     */
    public String errno;
    public String content;
    public DataBean data;
    public List<ProductsBean> products;

    /**
     * The shop goes to its fragments in a Bundle, written as its JSON form.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes the public instance fields under their own names and skips the static
        // CREATOR, so the JSON key follows the field name; a field left null is left out of the
        // JSON and comes back null.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors, only the one JSON string.
        return 0;
    }

    public static final Creator<MountShopEntity> CREATOR = new Creator<MountShopEntity>() {
        @Override
        public MountShopEntity createFromParcel(Parcel in) {
            // Reads back the single string writeToParcel wrote; Gson builds a new shop with all
            // its nested beans from it, and any field with no key in the JSON stays null.
            return new Gson().fromJson(in.readString(), MountShopEntity.class);
        }

        @Override
        public MountShopEntity[] newArray(int size) {
            return new MountShopEntity[size];
        }
    };

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * title and popup each stay null when the JSON has no key for them, so callers check both
     * before use.
     */
    public static class DataBean {
        public List<TitleBean> title;
        public PopupBean popup;

        public List<TitleBean> getTitle() {
            return title;
        }

        public PopupBean getPopup() {
            return popup;
        }

        /**
         * A shop tab; the "jifen" tab also carries the user's points and their name.
         */
        public static class TitleBean {
            /**
             * key is what callers compare to find a tab; money_sum and money_name may stay null on
             * tabs that carry no balance.
             */
            public String key;
            public String name;
            public String money_sum;
            public String money_name;

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getMoney_sum() {
                return money_sum;
            }

            public String getMoney_name() {
                return money_name;
            }
        }

        public static class PopupBean {
            public String content;
            /**
             * buttom keeps the spelling of the key it is read under, because Gson matches by field
             * name; respelling the field would stop it being filled.
             */
            public String buttom;
            public String url;

            public String getContent() {
                return content;
            }

            public String getButtom() {
                return buttom;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    public static class ProductsBean {
        public String productid;
        public String name;
        public String label;
        /**
         * money is text, as is each price's money, so a caller parses it before any sum or
         * comparison.
         */
        public String money;
        public String url;
        public String svga_url;
        /**
         * prices and jifen are separate lists, so a mount can be sold for money, for points, both
         * or neither; an empty or null list means no price of that kind.
         */
        public List<PricesBean> prices;
        public List<JifenBean> jifen;

        public String getProductid() {
            return productid;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public String getMoney() {
            return money;
        }

        public String getUrl() {
            return url;
        }

        public String getSvga_url() {
            return svga_url;
        }

        public List<PricesBean> getPrices() {
            return prices;
        }

        public List<JifenBean> getJifen() {
            return jifen;
        }

        /**
         * A price in points.
         */
        public static class JifenBean {
            /**
             * JifenBean isn't Parcelable, so a points price crosses screens only inside the whole
             * shop's JSON, never on its own in a Bundle.
             */
            public String priceid;
            public String money;
            public String unit;
            public String validity;
            public String button;

            public String getPriceid() {
                return priceid;
            }

            public String getMoney() {
                return money;
            }

            public String getUnit() {
                return unit;
            }

            public String getValidity() {
                return validity;
            }

            public String getButton() {
                return button;
            }
        }

        /**
         * A price in money, handed to the pay dialog in a Bundle: the pay modes by name and with
         * their icons.
         */
        public static class PricesBean implements Parcelable {
            public String priceid;
            public String money;
            public String validity;
            public List<String> modes;
            public List<ModeschongBean> modeschong;

            /**
             * Empty constructor for building a price by hand; Gson also uses a no-argument
             * constructor when one exists.
             */
            public PricesBean() {
            }

            /**
             * Reads the fields in the order writeToParcel writes them; a field added to one must
             * go to the same place in the other, else every later value lands in the wrong field.
             */
            protected PricesBean(Parcel in) {
                priceid = in.readString();
                money = in.readString();
                validity = in.readString();
                // A list written as null comes back null and an empty one comes back empty, so
                // both keep their meaning across the Parcel.
                modes = in.createStringArrayList();
                modeschong = in.createTypedArrayList(ModeschongBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(priceid);
                dest.writeString(money);
                dest.writeString(validity);
                // The two lists are written one after the other, each with its own length, so they
                // need not be the same size.
                dest.writeStringList(modes);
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

            public String getMoney() {
                return money;
            }

            public String getValidity() {
                return validity;
            }

            public List<String> getModes() {
                return modes;
            }

            public List<ModeschongBean> getModeschong() {
                return modeschong;
            }

            public static class ModeschongBean implements Parcelable {
                public String chong_name;
                public String chong_type;
                public String chong_img;

                /**
                 * The only constructor reads from a Parcel, so outside a Parcel this bean is built
                 * by Gson, which can allocate it without calling a constructor.
                 */
                protected ModeschongBean(Parcel in) {
                    chong_name = in.readString();
                    chong_type = in.readString();
                    chong_img = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Same order the constructor above reads: chong_name, chong_type, chong_img.
                    dest.writeString(chong_name);
                    dest.writeString(chong_type);
                    dest.writeString(chong_img);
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
            }
        }
    }
}
