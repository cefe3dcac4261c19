package unnamed;

/**
 * View ids, read from R.
 */
public abstract class ViewIds {
    public static int flWebViewContainer = R.id.flWebViewContainer;
    public static int rlRoot = R.id.rlRoot;
    public static int tvTitle = R.id.tvTitle;
    public static int actionBar = R.id.actionBar;
    public static int etUrl = R.id.etUrl;
    public static int flPill = R.id.flPill;
    public static int flTabs = R.id.flTabs;
    public static int ibBack = R.id.ibBack;
    public static int ibMenu = R.id.ibMenu;
    public static int ibRefresh = R.id.ibRefresh;
    public static int ibSite = R.id.ibSite;
    public static int llCloseOtherTabs = R.id.llCloseOtherTabs;
    public static int llCloseTab = R.id.llCloseTab;
    public static int llMenu = R.id.llMenu;
    public static int llMoveLeft = R.id.llMoveLeft;
    public static int llMoveRight = R.id.llMoveRight;
    public static int llNewTabToTheRight = R.id.llNewTabToTheRight;
    public static int llPage = R.id.llPage;
    public static int llSearchPrompt = R.id.llSearchPrompt;
    public static int phoneBar = R.id.phoneBar;
    public static int suggestionsView = R.id.suggestionsView;
    public static int tabMenu = R.id.tabMenu;
    public static int tabsView = R.id.tabsView;
    public static int tvHost = R.id.tvHost;
    public static int tvTabCount = R.id.tvTabCount;
    public static int etSearch = R.id.etSearch;
    public static int ibClearSearch = R.id.ibClearSearch;
    public static int ibVoice = R.id.ibVoice;
    public static int llClearAll = R.id.llClearAll;
    public static int llDelete = R.id.llDelete;
    public static int llHeader = R.id.llHeader;
    public static int llSearch = R.id.llSearch;
    public static int llSelectAll = R.id.llSelectAll;
    public static int rvItems = R.id.rvItems;
    public static int tvEmpty = R.id.tvEmpty;
    public static int tvFound = R.id.tvFound;
    public static int tvUrl = R.id.tvUrl;
    public static int svMenu = R.id.svMenu;
    public static int ivIcon = R.id.ivIcon;
    public static int tvLabel = R.id.tvLabel;
    public static int tvSubtitle = R.id.tvSubtitle;
    public static int llThisPage = R.id.llThisPage;
    public static int tvThisPageTitle = R.id.tvThisPageTitle;
    public static int tvStatus = R.id.tvStatus;
    public static int llEditor = R.id.llEditor;
    public static int etName = R.id.etName;
    public static int tvUrlLabel = R.id.tvUrlLabel;
    public static int btnSave = R.id.btnSave;
    public static int etQuery = R.id.etQuery;
    public static int ibClose = R.id.ibClose;
    public static int ibNext = R.id.ibNext;
    public static int ibPrevious = R.id.ibPrevious;
    public static int llField = R.id.llField;
    public static int llPill = R.id.llPill;
    public static int tvCount = R.id.tvCount;
    public static int findBar = R.id.findBar;
    public static int phoneFindBar = R.id.phoneFindBar;
}
