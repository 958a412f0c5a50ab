package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the topic list (the whole envelope): data holds the topics a trend can be posted to.
 */
public class TopicListResponse {
    public int errno;
    public String content;
    @SerializedName("data")
    public List<ThemeInfo> themeList;

    public List<ThemeInfo> getThemeList() {
        return themeList;
    }

    /**
     * A topic: its id and name, picture, description, the tip shown on joining it and pop_info,
     * a notice shown before a trend is posted to it.
     */
    public static class ThemeInfo {
        public String theme_id;
        public String name;
        public String img;
        public String desc;
        public String join_tip;
        public String pop_info;

        public String getTopicId() {
            return theme_id;
        }

        public String getTopicName() {
            return name;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getDesc() {
            return desc;
        }

        public String getJoinTip() {
            return join_tip;
        }

        public String getPopInfo() {
            return pop_info;
        }
    }
}
