/*
 * Holds int identifiers as public static fields, grouped by name prefix into error_page_,
 * site_blocked_, site_category_ and site_not_allowed_ entries, plus a few standalone ones. The
 * class is abstract, so it cannot be instantiated directly, and is used only for its static
 * fields.
 */
package unnamed;

public abstract class ResourceIds {
    /**
     * The fields are not final, so code can reassign them at run time. Readers then see the
     * current value, because it is not inlined as a compile-time constant.
     */
    public static int back_to_safety = 2131886122;
    public static int connection_isnt_secure = 2131886203;
    public static int details = 2131886213;
    public static int error_page_back = 2131886258;
    public static int error_page_crashed_message = 2131886259;
    public static int error_page_crashed_title = 2131886260;
    public static int error_page_dangerous_message = 2131886261;
    public static int error_page_dangerous_title = 2131886262;
    public static int error_page_error_code = 2131886263;
    public static int error_page_generic_message = 2131886264;
    public static int error_page_generic_title = 2131886265;
    public static int error_page_insecure_message = 2131886266;
    public static int error_page_network_message = 2131886267;
    public static int error_page_network_title = 2131886268;
    public static int error_page_reload = 2131886269;
    public static int error_page_try_again = 2131886270;
    public static int hostname = 2131886353;
    public static int password = 2131886436;
    public static int site_blocked_ask = 2131886794;
    public static int site_blocked_category = 2131886795;
    public static int site_blocked_message = 2131886796;
    public static int site_blocked_title = 2131886797;
    public static int site_category_adult = 2131886798;
    public static int site_category_bypass = 2131886799;
    public static int site_category_custom = 2131886800;
    public static int site_category_gambling = 2131886801;
    public static int site_category_threats = 2131886802;
    public static int site_not_allowed_message = 2131886803;
    public static int site_not_allowed_title = 2131886804;
    public static int username = 2131886845;
}
