/*
 * Shows a grid of apps fetched from a server, leaving out the app whose package name was passed to
 * request(url, packageName). A request goes through UserFunctions with an empty parameter list,
 * and the shared callback parses the JSON answer's "data" array into AppModel entries in
 * listItems. It then sizes the columns to a third of the screen width and attaches a fresh
 * AppListAdapter. That adapter sets up the image loader and caching options and fills each cell
 * with the icon and name. gridView is looked up in onCreate, so the callback depends on onCreate
 * having run first.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import kr.co.vallaro.mobile.android.gigacommonlibrary.L;
import kr.co.vallaro.mobile.android.gigacommonlibrary.R;
import kr.co.vallaro.mobile.android.gigacommonlibrary.common.network.CompleteCallback;
import kr.co.vallaro.mobile.android.gigacommonlibrary.model.AppModel;
import kr.co.vallaro.mobile.android.gigacommonlibrary.utils.UserFunctions;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 서버에서 내려받은 앱리스트를 보여주기 위한 액티비티
 */
public class BaseAppListActivity extends BaseActivity {
    /**
     * Looked up in onCreate and given a new adapter by the callback after each successful answer.
     */
    private GridView gridView;
    /**
     * The loader and option are assigned in the AppListAdapter constructor and used by getView, so
     * they are only set once an adapter exists.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions option;
    /**
     * Side of the square icon, computed by the callback before the adapter is attached so getView
     * can read it.
     */
    private int iconWidth;

    /**
     * When this is null because only request(url) was called, pkName.equals(null) is false and no
     * entry is skipped.
     */
    private String packageName;
    /**
     * The callback fills this list anew for each answer and the adapter reads it.
     */
    private ArrayList<AppModel> listItems = new ArrayList<>();
    private CompleteCallback completeCallback = new CompleteCallback() {
        @Override
        public void onRequestComplete(Object result) {
            super.onRequestComplete(result);
            try {
                // The answer is read as text and must be a JSON object whose "data" value is
                // itself a JSON array.
                JSONObject object = new JSONObject(result.toString());
                JSONArray jrr = new JSONArray(object.get("data").toString());
                // Cleared before refilling so repeated answers replace entries rather than adding
                // to them.
                listItems.clear();

                for (int i = 0; i < jrr.length(); i++) {
                    JSONObject j = jrr.getJSONObject(i);

                    // Any missing key makes getString throw, which jumps to the catch and skips
                    // the grid update below.
                    String pkName = j.getString("packageName");

                    if (!pkName.equals(packageName)) {
                        AppModel model = new AppModel();
                        model.setName(j.getString("name"));
                        model.setPackageName(pkName);
                        model.setAppVersion(j.getString("appVersion"));
                        model.setIconPath(j.getString("iconPath"));
                        model.setStatus(j.getString("status"));
                        model.setAppPath(j.getString("appPath"));
                        model.setUpdateDate(j.getString("updateDate"));

                        listItems.add(model);
                    }
                }

                Display display = getWindowManager().getDefaultDisplay();

                // The integer division runs before the float margin is subtracted: with a 1080 px
                // display and a 32 px marginx2, 1080 / 3 = 360, and 360 - 32 gives an icon width
                // of 328.
                iconWidth = (int) (display.getWidth() / 3 - getResources().getDimension(R.dimen.marginx2));
                gridView.setColumnWidth(display.getWidth() / 3);
                // A new adapter is built for each answer, so its constructor's loader setup runs
                // again each time.
                gridView.setAdapter(new AppListAdapter(BaseAppListActivity.this));
            } catch (Exception e) {
                L.e(e);
            }
        }

        @Override
        public void onRequestFail(String errorCode) {
            super.onRequestFail(errorCode);
            // A failed request is only logged; the grid keeps whatever it showed before.
            L.d(errorCode);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);

        gridView = (GridView) findViewById(R.id.list_view);
    }

    /**
     * Stores the package to exclude before sending, so the callback can filter on it.
     */
    public void request(String url, String packageName) {
        this.packageName = packageName;

        request(url);
    }

    @Override
    public void request(String url) {

        try {
            // No parameters are sent; the callback receives the server's answer.
            List<NameValuePair> params = new ArrayList<>();
            UserFunctions f = new UserFunctions(this);
            f.request(this, url, params, completeCallback);
        } catch (Exception e) {
            // Errors while starting the request are only logged, and no callback method is called
            // from here.
            L.e(e);
        }
    }

    /**
     * Reads listItems straight from the outer activity, so its contents always follow the latest
     * parsed answer.
     */
    protected class AppListAdapter extends BaseAdapter {
        private Context context;

        public AppListAdapter(Context context) {
            this.context = context;

            imageLoader = ImageLoader.getInstance();
            // Sets the shared ImageLoader instance up with the library's default configuration for
            // this context.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));

            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);

            // Icons are cached in memory and on disk, and EXIF orientation is honoured when
            // decoding them.
            option = builder.build();
        }

        @Override
        public int getCount() {
            return listItems.size();
        }

        @Override
        public Object getItem(int position) {
            return listItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since the entries carry no numeric key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is offered; false keeps the inflater from
            // attaching the row to parent, which the AdapterView does itself.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_app_list, parent, false);
            }

            AppModel model = (AppModel) getItem(position);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);

            // Square box of iconWidth on each side, centred horizontally in the cell.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            imageView.setLayoutParams(params);

            // The model's icon path is appended to a fixed server base address.
            imageLoader.displayImage("https://apps.example:8443/" + model.getIconPath(), imageView, option);

            TextView textView = (TextView)convertView.findViewById(R.id.title_text_view);
            textView.setText(model.getName());

            return convertView;
        }
    }
}
