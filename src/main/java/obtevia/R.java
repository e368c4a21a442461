package obtevia;

public final class R {
  public static final class dimen {
    public static final int text_size_small_medium = 0x7f07010a;
  }
  public static final class drawable {
    public static final int ic_star_filled = 0x7f0802aa;
    public static final int ic_star_unfilled = 0x7f0802ab;
    public static final int user_rating_stars = 0x7f0804a4;
  }
  public static final class id {
    public static final int btnCancel = 0x7f090064;
    public static final int btnRate = 0x7f09006b;
    public static final int btnSend = 0x7f09006e;
    public static final int ratingBar = 0x7f090234;
    public static final int tvTitle = 0x7f0902d9;
  }
  public static final class layout {
    public static final int developer_dlg = 0x7f0c004d;
    public static final int rate_dialog = 0x7f0c009c;
  }
  public static final class string {
    public static final int cancel = 0x7f0f0032;
    public static final int rate = 0x7f0f00dc;
    public static final int send_feedback = 0x7f0f00eb;
    public static final int send_feedback_title = 0x7f0f00ec;
    public static final int send_via = 0x7f0f00ed;
    public static final int title_rating_pref = 0x7f0f00fc;
    public static final int title_rating_suf = 0x7f0f00fd;
    public static final int whould_you_like_to_rate_app = 0x7f0f010d;
  }
  public static final class style {
    public static final int TextSmallMedium = 0x7f10014b;
    public static final int myRatingBar = 0x7f100217;
  }
}
