package unnamed;

import com.mm.michat.home.entity.SelfRankBean;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.model.RankModel;

import java.util.List;

/**
 * A ranking page: the request (data type, period, page) and what HomeApi.getRankList fills in
 * from the answer (the rows read as both models, my own place, the level needed to open a
 * profile).
 */
public class RankParams {
    public String type;
    public String timeType;
    public int pageNum;

    public List<RankModel> rankList;
    public List<LoveRankModel> loveRankList;
    public SelfRankBean selfRank;
    public String seeLevel;
}
