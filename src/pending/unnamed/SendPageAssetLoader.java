package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * kind 0 gives the rendered index.html and any other kind gives send.js unchanged, both as bytes
 * in Charsets.DEFAULT.
 */
public final class SendPageAssetLoader implements AxisSource {
    public final byte kind;
    public final AudioRouteMonitor assets;

    public SendPageAssetLoader(AudioRouteMonitor audioRouteMonitor, byte kind) {
        this.kind = kind;
        this.assets = audioRouteMonitor;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        AudioRouteMonitor assets = this.assets;
        switch (kind) {
            case 0: {
                String template = assets.readAsset("pages/send/index.html");
                Context context = (Context) assets.context;
                // Only the first locale of the configuration sets the lang value.
                String languageTag = context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
                String direction = TemplateRenderer.layoutDirection(context);
                String title = assets.getString(StringResources.send_page_title);
                // The device name is supplied under the key "tv".
                String deviceName = (String) assets.deviceName;
                // TemplateRenderer.render fills the template from these keys, so a key renamed
                // here must be renamed in index.html as well. Every text value comes from string
                // resources, so the page follows the device language.
                Map values = CollectionUtil.mapOf(new PointPair[] {new PointPair("lang", languageTag), new PointPair("dir", direction), new PointPair("title", title), new PointPair("tv", deviceName), new PointPair("open_title", assets.getString(StringResources.send_page_open_title)), new PointPair("address_hint", assets.getString(StringResources.send_page_address_hint)), new PointPair("send", assets.getString(StringResources.send_page_send)), new PointPair("files_title", assets.getString(StringResources.send_page_files_title)), new PointPair("choose_files", assets.getString(StringResources.send_page_choose_files)), new PointPair("files_hint", assets.getString(StringResources.send_page_files_hint)), new PointPair("sent", assets.getString(StringResources.send_page_sent)), new PointPair("sending", assets.getString(StringResources.send_page_sending)), new PointPair("saved", assets.getString(StringResources.send_page_saved)), new PointPair("need_permission", assets.getString(StringResources.send_page_need_permission)), new PointPair("storage", assets.getString(StringResources.send_page_storage)), new PointPair("cancelled", assets.getString(StringResources.send_page_cancelled)), new PointPair("failed", assets.getString(StringResources.send_page_failed)), new PointPair("bad_key", assets.getString(StringResources.send_page_bad_key)), new PointPair("offline", assets.getString(StringResources.send_page_offline))});
                Charset charset = Charsets.DEFAULT;
                // Rendering happens before encoding, so the localized strings end up in the
                // returned bytes.
                String html = TemplateRenderer.render(template, values);
                byte[] bytes = html.getBytes(charset);
                bytes.getClass();
                return bytes;
            }
            // Every kind other than 0 lands here.
            default: {
                String script = assets.readAsset("pages/send/send.js");
                Charset charset2 = Charsets.DEFAULT;
                byte[] bytes2 = script.getBytes(charset2);
                bytes2.getClass();
                return bytes2;
            }
        }
    }
}
