package unnamed;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * The kids profile's "add allowed site" form: what is typed, the allowed sites listed one a line,
 * and a message line.
 */
public final class SiteForm {
    public final Context context;
    public final MessageBar messages;
    public final TextView siteList;
    public String pendingInput = "";
    public List<String> sites;

    public SiteForm(Context context, MessageBar messages, TextView siteList) {
        this.context = context;
        this.messages = messages;
        this.siteList = siteList;
    }

    public final String resolveString(int id) {
        return this.context.getString(id);
    }

    public final void refresh() {
        this.siteList.setText(String.join("\n", this.sites));
    }
}
