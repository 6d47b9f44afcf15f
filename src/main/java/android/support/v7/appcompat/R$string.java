/*
 * Holds the integer identifiers of the appcompat string resources, such as the search hint and the
 * search view descriptions, for Android resource lookups by id. The seventeen values are all
 * distinct: every number from 2131099648 through 2131099660, plus 2131099794 through 2131099797.
 */
package android.support.v7.appcompat;

public final class R$string {
    public static final int abc_search_hint = 2131099796;

    public static final int abc_action_bar_home_description = 2131099648;
    public static final int abc_action_menu_overflow_description = 2131099650;
    public static final int abc_action_mode_done = 2131099651;
    public static final int abc_searchview_description_clear = 2131099654;
    public static final int abc_searchview_description_query = 2131099655;
    public static final int abc_searchview_description_search = 2131099656;
    public static final int abc_searchview_description_submit = 2131099657;
    public static final int abc_searchview_description_voice = 2131099658;
    public static final int abc_shareactionprovider_share_with = 2131099659;
    public static final int abc_shareactionprovider_share_with_application = 2131099660;

    /**
     * Unlike the fields initialized with a literal, which javac inlines into reading classes,
     * these three are set in the static block, so readers fetch them from this class at run time.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application;

    public static final int abc_toolbar_collapse_description = 2131099797;
    public static final int abc_action_bar_home_description_format = 2131099794;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099795;

    static {
        abc_action_bar_up_description = 2131099649;
        abc_activity_chooser_view_see_all = 2131099652;
        abc_activitychooserview_choose_application = 2131099653;
    }

}
