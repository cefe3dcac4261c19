/*
 * Produces the bytes of the send page's assets each time it is invoked as a Kotlin Function0,
 * reading them through the shared SocketSite. For the page, it gathers the first locale's tag, the
 * layout direction, the device name and localized strings from site into one map. It then passes
 * that map and the raw template to TemplateRenderer.render before encoding. Each invoke reads the
 * asset again and rebuilds the result, so nothing is cached here.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

/**
 * kind 0 gives the rendered index.html and any other kind gives send.js unchanged, both as bytes
 * in UTF-8.
 */
public final class SendPageAssetLoader implements Function0 {
    /**
     * Selects the asset; only 0 is tested, and every other value falls through to send.js.
     */
    public final byte kind;
    public final SocketSite site;

    public SendPageAssetLoader(SocketSite site, byte kind) {
        this.kind = kind;
        this.site = site;
    }

    @Override
    public final Object invoke() {
        SocketSite site = this.site;
        switch (kind) {
            case 0: {
                String template = site.readAsset("pages/send/index.html");
                Context context = site.context;
                // Uses only the first configured locale, turned into a BCP 47 tag such as en-US.
                String languageTag = context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
                String direction = TemplateRenderer.layoutDirection(context);
                String title = site.getString(StringResources.send_page_title);
                String deviceName = site.deviceName;
                // The map passed to TemplateRenderer.render holds nineteen pairs: three from
                // device state (lang, dir, tv) and sixteen localized strings from site.
                Map values = MapsKt.mapOf(new Pair[] {new Pair("lang", languageTag), new Pair("dir", direction), new Pair("title", title), new Pair("tv", deviceName), new Pair("open_title", site.getString(StringResources.send_page_open_title)), new Pair("address_hint", site.getString(StringResources.send_page_address_hint)), new Pair("send", site.getString(StringResources.send_page_send)), new Pair("files_title", site.getString(StringResources.send_page_files_title)), new Pair("choose_files", site.getString(StringResources.send_page_choose_files)), new Pair("files_hint", site.getString(StringResources.send_page_files_hint)), new Pair("sent", site.getString(StringResources.send_page_sent)), new Pair("sending", site.getString(StringResources.send_page_sending)), new Pair("saved", site.getString(StringResources.send_page_saved)), new Pair("need_permission", site.getString(StringResources.send_page_need_permission)), new Pair("storage", site.getString(StringResources.send_page_storage)), new Pair("cancelled", site.getString(StringResources.send_page_cancelled)), new Pair("failed", site.getString(StringResources.send_page_failed)), new Pair("bad_key", site.getString(StringResources.send_page_bad_key)), new Pair("offline", site.getString(StringResources.send_page_offline))});
                Charset charset = Charsets.UTF_8;
                String html = TemplateRenderer.render(template, values);
                byte[] bytes = html.getBytes(charset);
                // Checks the encoded result for null before returning it as the Object that
                // Function0 requires.
                bytes.getClass();
                return bytes;
            }
            default: {
                // The script is served as stored, with no rendering.
                String script = site.readAsset("pages/send/send.js");
                byte[] bytes = script.getBytes(Charsets.UTF_8);
                bytes.getClass();
                return bytes;
            }
        }
    }
}
