package unnamed;

/**
 * A new head photo passed the check: the big, middle and small picture urls. The screens read
 * them under their own names.
 */
public class FaceAuthOkEvent {
    public String headpho;
    public String headUrl;
    public String midleheadpho;
    public String middleHeadpho;
    public String middleHeadUrl;
    public String midHeadPho;
    public String temp_midleheadpho;
    public String tempMidleHeadpho;
    public String tempMiddleHeadpho;
    public String smallheadpho;
    public String smallHeadUrl;

    public FaceAuthOkEvent(String big, String middle, String small) {
        headpho = headUrl = big;
        midleheadpho = middleHeadpho = middleHeadUrl = midHeadPho = middle;
        temp_midleheadpho = tempMidleHeadpho = tempMiddleHeadpho = middle;
        smallheadpho = smallHeadUrl = small;
    }
}
