package unnamed;

import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

/**
 * A trends page: the request (list type, theme, page) and what HomeApi.getThemeList fills in
 * from the answer.
 */
public class ThemeParams {
    public String type;
    public String themeId;
    public int pageNum;

    public List<TrendsModel> trends;
    public int trendsUnreadNum;
    public List<TopicListResponse.ThemeInfo> themeList;
    public TopicListResponse.ThemeInfo themeInfo;
}
