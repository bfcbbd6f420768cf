package lt.quararo.more;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int button_background = 0x7f080088;

    public static final int button_background_high_contrast = 0x7f080089;

    public static final int switch_thumb = 0x7f0801cc;

    public static final int switch_thumb_high_contrast = 0x7f0801cd;

    public static final int switch_track = 0x7f0801ce;

    public static final int switch_track_high_contrast = 0x7f0801cf;
  }

  public static final class id {
    private id() {}

    public static final int action_moreFragment_to_moreAccessibilitySettingsFragment = 0x7f0a004a;

    public static final int action_moreFragment_to_moreContactsFragment = 0x7f0a004b;

    public static final int action_moreFragment_to_moreContentFragment = 0x7f0a004c;

    public static final int action_moreFragment_to_moreHelpFragment = 0x7f0a004d;

    public static final int action_moreFragment_to_moreRulesFragment = 0x7f0a004e;

    public static final int action_moreFragment_to_moreSocialFragment = 0x7f0a004f;

    public static final int action_moreRulesFragment_to_moreContentFragment = 0x7f0a0050;

    public static final int bodyWrap = 0x7f0a0099;

    public static final int buttonLogout = 0x7f0a00c6;

    public static final int contentButton = 0x7f0a010e;

    public static final int headerView = 0x7f0a01c0;

    public static final int itemsWrap = 0x7f0a01dd;

    public static final int moreAccessibilitySettingsFragment = 0x7f0a0228;

    public static final int moreContactsFragment = 0x7f0a0229;

    public static final int moreContentFragment = 0x7f0a022a;

    public static final int moreFragment = 0x7f0a022b;

    public static final int moreHelpFragment = 0x7f0a022c;

    public static final int moreRulesFragment = 0x7f0a022d;

    public static final int moreSocialFragment = 0x7f0a022e;

    public static final int more_navigation_graph = 0x7f0a022f;

    public static final int recyclerViewButtons = 0x7f0a02b0;

    public static final int scrollView = 0x7f0a02cf;

    public static final int setTextSizeTitle = 0x7f0a02f5;

    public static final int switchContrast = 0x7f0a0334;

    public static final int switchDyslexicFont = 0x7f0a0335;

    public static final int textSizeButton = 0x7f0a0362;

    public static final int textUser = 0x7f0a0367;

    public static final int textViewVersion = 0x7f0a0368;

    public static final int title = 0x7f0a0379;

    public static final int toolbarView = 0x7f0a0382;

    public static final int tvTitle = 0x7f0a03b5;

    public static final int webview = 0x7f0a03cc;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_more_accessibility_settings = 0x7f0d0051;

    public static final int view_button_item = 0x7f0d00c4;

    public static final int view_content_item = 0x7f0d00c5;

    public static final int view_faq_group = 0x7f0d00cb;

    public static final int view_faq_item = 0x7f0d00cc;

    public static final int view_logout = 0x7f0d00d0;
  }

  public static final class navigation {
    private navigation() {}

    public static final int more_navigation_graph = 0x7f110002;
  }
}
