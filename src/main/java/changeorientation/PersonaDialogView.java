/*
 * Builds a dialog-style view that browses persona entries from a remote service. On construction
 * it sets up a shared HTTP client, inflates its layout from a parsed XML resource, wires click
 * listeners and fetches the tag list; the first tag then drives a paged three-column grid. Detail,
 * search and my-uploads screens are inflated on demand and stacked over the container as full-size
 * children, and each is removed again by its own back control. Paging state sits in public fields
 * that both the request callbacks and the scroll listeners read and update, and responses are
 * dropped when the tag they were requested for is no longer the current one. A message handler
 * collects uploaded image paths, shows errors, prunes flagged photos and posts the final upload.
 */
package changeorientation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bz.jiachasdk.bean.ModDetailInfoBean;
import com.bz.jiachasdk.bean.ModPhotoBean;
import com.bz.jiachasdk.bean.ModTagBean;
import com.bz.jiachasdk.bean.ModUploadTipBean;
import com.bz.jiachasdk.http.utils.ServiceInterface;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import org.xmlpull.v1.XmlPullParser;

public class PersonaDialogView extends LinearLayout {
    /**
     * Lets loadTagDetail tell the my-uploads screen whether to show its grid or the empty
     * placeholder; onEmpty is reached only when the first page fails.
     */
    public interface ListLoadCallback {
        void onEmpty();
        void onHasData();
    }

    public Activity activity;
    /**
     * Adapter of the main grid; a new one is created whenever page 1 is loaded, and later pages
     * only notify it.
     */
    public PersonaPageHost photoAdapter;
    /**
     * Built-in tags followed by server tags, filled by initTags; the first entry becomes
     * currentTag.
     */
    public List<ModTagBean> tags = new ArrayList<>();
    public DetailInfoListener detailListener;
    public List<ModDetailInfoBean> detailList = new ArrayList<>();
    public LinearLayout rootLayout;
    public RelativeLayout container;
    /**
     * Next main-grid page to request, starting at 1 and advanced only after an accepted success;
     * the value 1 makes the success callback replace the list instead of appending.
     */
    public int detailPage = 1;
    /**
     * Page size for the main grid; a response shorter than this marks the last page.
     */
    public int pageRows = 9;
    public TagAdapter tagAdapter;
    public RecyclerView tagRecycler;
    /**
     * Keeps one main-grid request in flight at a time; only a callback whose tag is still current
     * clears it.
     */
    public boolean loadingInfo = false;
    public ModTagBean currentTag;
    public RecyclerView infoRecycler;
    public boolean detailHasMore = true;
    public PhotoAdapter imageAdapter;
    public View uploadView;
    /**
     * Keyword-search paging state: reset by showSearch and SearchClickListener, and advanced by the
     * search result callbacks.
     */
    public int searchPage = 1;
    public int searchRows = 9;
    public boolean searchLoading = false;
    public boolean searchHasMore = true;
    public String searchKeyword;
    /**
     * Tag chosen on the my-uploads screen; loadTagDetail stamps it with a request time so that
     * only the newest response is applied.
     */
    public ModTagBean selectedTag;
    public RecyclerView uploadRecycler;
    public DetailAdapter detailAdapter;
    /**
     * Permission codes passed to PermissionUtils; initPermission needs every one of them granted.
     */
    public int[] permissionCodes = new int[]{4};
    public UiHandler handler;
    public View rootView;
    public TreeMap<Integer, ModPhotoBean> photoMap;
    public String personaTitle;
    public String personaCode;
    public String personaTag;
    /**
     * Server tags only, without the built-in ones.
     */
    public List<ModTagBean> serverTags = new ArrayList<>();
    public List<ModPhotoBean> photoList = new ArrayList<>();
    public ImageView uploadButton;
    public boolean uploadEnabled = false;
    public ImageView myUploadButton;
    public View infoView;
    /**
     * Image paths collected from handler message 2 and joined with commas when message 5 posts the
     * upload.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Device id resolved by initPermission and sent as "did" by loadTagDetail; it stays an empty
     * string until resolved.
     */
    public static String deviceId = "";
    /**
     * Photo indexes reported by handler message 6; message 5 removes them from photoMap and
     * photoList.
     */
    public List<Integer> illegalIndexes = new ArrayList<>();
    public boolean uploadReady = true;
    public boolean uploadTipLoading = false;
    public boolean dialogShowing = false;
    /**
     * My-uploads paging state, separate from the keyword search fields above.
     */
    public List<ModDetailInfoBean> searchDetailList = new ArrayList<>();
    public int searchPageIndex = 1;
    public int searchPageRows = 9;
    public boolean searchingNow = false;
    public boolean searchDetailHasMore = true;
    public boolean uploadViewShown = false;
    public boolean permissionGranted = false;

    public PersonaDialogView(Activity activity, DetailInfoListener detailInfoListener) {
        super(activity);
        this.activity = activity;
        this.detailListener = detailInfoListener;
        // Client with 15-second connect and read timeouts, hostname checks handed to the platform
        // default verifier, and a direct connection that bypasses any system proxy.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .hostnameVerifier(new SystemHostnameVerifier())
                .proxy(Proxy.NO_PROXY).build();
        // Registers the client with OkHttpUtils, so later requests made through that library use
        // these settings.
        OkHttpUtils.initClient(client);
        // The layout comes from ResourceUtils as an XmlPullParser and is inflated with this view
        // as its root; views are then found by tag rather than by id.
        XmlPullParser parser = ResourceUtils.loadLayout(activity, "layout_dialog_main.xml");
        rootView = LayoutInflater.from(activity).inflate(parser, this);
        View infoPanel = rootView.findViewWithTag("view_info");
        container = (RelativeLayout) rootView.findViewWithTag("view_dialog_info");
        // Each view gets its own drawable because a Drawable keeps a callback to only one view at
        // a time.
        Drawable bgDrawable = ResourceUtils.createRoundDrawable(0xFFFFFFFF, ResourceUtils.dp2px(15));
        Drawable dialogDrawable = ResourceUtils.createRoundDrawable(0xFFFFFFFF, ResourceUtils.dp2px(15));
        infoPanel.setBackground(bgDrawable);
        container.setBackground(dialogDrawable);
        View toolbar = rootView.findViewWithTag("view_recycler_info");
        toolbar.setBackground(ResourceUtils.createCornerDrawable(0xFFF5F6F9, 0, ResourceUtils.dp2px(15), 0, ResourceUtils.dp2px(15)));
        ImageView closeBtn = (ImageView) rootView.findViewWithTag("img_close");
        closeBtn.setBackground(ResourceUtils.loadAssetDrawable(activity, "icon_dialog_close.png"));
        View searchLayout = rootView.findViewWithTag("view_search");
        searchLayout.setBackground(ResourceUtils.createRoundDrawable(0xFFF5F6F9, ResourceUtils.dp2px(20)));
        TextView editText = (TextView) rootView.findViewWithTag("edt_search");
        ImageView helpIcon = (ImageView) rootView.findViewWithTag("img_use_help");
        helpIcon.setBackground(ResourceUtils.loadAssetDrawable(activity, "icon_dialog_help.png"));
        helpIcon.setOnClickListener(new HelpClickListener(this));
        uploadButton = (ImageView) rootView.findViewWithTag("img_upload");
        uploadButton.setBackground(ResourceUtils.loadAssetDrawable(activity, "icon_dialog_upload.png"));
        uploadButton.setOnClickListener(new UploadDialogClickListener(this));
        myUploadButton = (ImageView) rootView.findViewWithTag("img_my_upload");
        myUploadButton.setBackground(ResourceUtils.loadAssetDrawable(activity, "icon_dialog_my_upload.png"));
        myUploadButton.setOnClickListener(new MyUploadClickListener(this));
        editText.setOnClickListener(new SearchFieldClickListener(this));
        TextView searchBtn = (TextView) rootView.findViewWithTag("tv_search");
        searchBtn.setBackground(ResourceUtils.createRoundDrawable(0xFF00CB4E, ResourceUtils.dp2px(20)));
        searchBtn.setOnClickListener(new SearchButtonClickListener(this, editText));
        tagRecycler = (RecyclerView) rootView.findViewWithTag("recycler_tag");
        LinearLayoutManager tagLayoutManager = new LinearLayoutManager(activity);
        tagLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecycler.setLayoutManager(tagLayoutManager);
        infoRecycler = (RecyclerView) rootView.findViewWithTag("recycler_info");
        // Three-column grid; InfoScrollListener receives its scroll events.
        GridLayoutManager infoLayoutManager = new GridLayoutManager(activity, 3);
        infoRecycler.setLayoutManager(infoLayoutManager);
        infoRecycler.setHasFixedSize(true);
        infoRecycler.addOnScrollListener(new InfoScrollListener(this, infoLayoutManager));
        closeBtn.setOnClickListener(new CloseClickListener(this));
        // Starts the load chain: tags are fetched, initTags installs them and selects the first,
        // then the first grid page is requested.
        getTagInfo();
    }

    /**
     * Stacks a detail overlay showing the bean's title and one image per URL; its back control
     * removes it and clears uploadTipLoading so loadUploadTip can run again.
     */
    public void showDetailInfo(final ModDetailInfoBean infoBean) {
        XmlPullParser parser = ResourceUtils.loadLayout(activity, "layout_detail_imginfo.xml");
        final View detailView = LayoutInflater.from(activity).inflate(parser, null);
        // An empty click listener makes the overlay consume taps so they don't reach the grid
        // beneath it in the RelativeLayout.
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ImageView backBtn = (ImageView) detailView.findViewWithTag("imginfo_img_back");
        backBtn.setImageDrawable(ResourceUtils.loadAssetDrawable(activity, "icon_dialog_back.png"));
        View titleView = detailView.findViewWithTag("imginfo_view_title");
        titleView.setBackground(ResourceUtils.createCornerDrawable(0xFFFFFFFF, ResourceUtils.dp2px(15), 0, ResourceUtils.dp2px(15), 0));
        TextView tvTitle = (TextView) detailView.findViewWithTag("imginfo_tv_title");
        tvTitle.setText(infoBean.getPersona_title());
        View backView = detailView.findViewWithTag("imginfo_view_back");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                container.removeView(detailView);
                // loadUploadTip leaves its flag set after a success, so closing the overlay is
                // what allows the next tip request.
                uploadTipLoading = false;
            }
        });
        ScrollView scrollView = (ScrollView) detailView.findViewWithTag("imginfo_view_scroll");
        scrollView.setBackground(ResourceUtils.createCornerDrawable(0xFFF5F6F9, 0, ResourceUtils.dp2px(15), 0, ResourceUtils.dp2px(15)));
        LinearLayout imgLayout = (LinearLayout) detailView.findViewWithTag("imginfo_view_img_list");
        imgLayout.setOrientation(LinearLayout.VERTICAL);
        // Every image gets a 15dp top margin and only the last one a 15dp bottom margin; with
        // three images the bottom margins are 0, 0 and 15dp.
        for (int i = 0; i < infoBean.getPersona_img().size(); i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setId(imageView.hashCode());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ResourceUtils.dp2px(15);
            layoutParams.bottomMargin = ResourceUtils.dp2px(0);
            if (i == infoBean.getPersona_img().size() - 1) {
                layoutParams.bottomMargin = ResourceUtils.dp2px(15);
            }
            imgLayout.addView(imageView, layoutParams);
            // Each URL from getPersona_img is loaded into its own ImageView through Glide.
            Glide.with(activity).load(infoBean.getPersona_img().get(i)).into(imageView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(detailView, layoutParams);
    }

    /**
     * Fetches the server tags; every outcome reaches initTags, with null on error or failure so
     * the built-in tags still appear.
     */
    public void getTagInfo() {
        HashMap<String, Object> params = new HashMap<>();
        HttpClientHelper.get(activity, ServiceInterface.game_persona_sdk_gt, params, new JsonResultCallback(activity, new TypeToken<ArrayList<ModTagBean>>() {
        }.getType()) {
            @Override
            public void onError(int errCode, final String errMsg) {
                PersonaDialogView.initTags(PersonaDialogView.this, null);
            }

            @Override
            public void onSuccess(Object result, int id) {
                ArrayList<ModTagBean> tags = (ArrayList<ModTagBean>) result;
                serverTags.addAll(tags);
                PersonaDialogView.initTags(PersonaDialogView.this, tags);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                PersonaDialogView.initTags(PersonaDialogView.this, null);
            }
        });
    }

    /**
     * Prepends two built-in tags that order by "sorts" and "create_time" (only the first is built
     * with the true flag), appends any server tags, installs the tag strip and loads the first
     * page.
     */
    public static void initTags(PersonaDialogView dialogView, ArrayList<ModTagBean> result) {
        ModTagBean tagBean1 = new ModTagBean("", "推荐", "sorts", true);
        ModTagBean tagBean2 = new ModTagBean("", "最新", "create_time", false);
        dialogView.tags.add(tagBean1);
        dialogView.tags.add(tagBean2);
        if (result != null) dialogView.tags.addAll(result);
        dialogView.tagAdapter = new TagAdapter(dialogView.tags, dialogView.activity, new MainTagSelectListener(dialogView));
        dialogView.tagRecycler.setAdapter(dialogView.tagAdapter);
        // currentTag must be set before getDetailInfoList, which reads it at once to build its
        // request.
        dialogView.currentTag = dialogView.tags.get(0);
        dialogView.getDetailInfoList();
    }

    public void getDetailInfoList() {
        // Tag identity is the id and the name concatenated, captured before the request; each
        // callback compares it with the identity of whatever tag is current when the response
        // arrives.
        final String tagId = currentTag.getTag_id() + currentTag.getTag_name();
        // A second call while a request is pending returns without doing anything.
        if (loadingInfo) return;
        loadingInfo = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", detailPage);
        params.put("list_rows", pageRows);
        params.put("order", "desc");
        params.put("order_column", currentTag.getTag_order());
        // Both built-in tags have an empty id, so they send an empty persona_tag and differ only
        // in order_column.
        params.put("persona_tag", currentTag.getTag_id());
        HttpClientHelper.get(activity, ServiceInterface.game_persona_sdk_gl, params, new JsonResultCallback(activity, new TypeToken<ArrayList<ModDetailInfoBean>>() {
        }.getType()) {
            // responses for a tag that is no longer selected are ignored
            @Override
            public void onError(int errCode, String errMsg) {
                String currentTagId = currentTag.getTag_id() + currentTag.getTag_name();
                if (tagId.equals(currentTagId)) {
                    loadingInfo = false;
                } else {
                    return;
                }
            }

            @Override
            public void onSuccess(Object result, int id) {
                ArrayList<ModDetailInfoBean> list = (ArrayList<ModDetailInfoBean>) result;
                String tId = currentTag.getTag_id() + currentTag.getTag_name();
                // A response for a tag that is no longer current returns here and leaves
                // loadingInfo and the list unchanged.
                if (tagId.equals(tId)) {
                    loadingInfo = false;
                } else return;
                // Page 1 replaces the list contents and the adapter; later pages append to the
                // same list and notify the existing adapter.
                if (detailPage == 1) {
                    detailList.clear();
                    detailList.addAll(list);
                    photoAdapter = new PersonaPageHost(detailList, activity, new DetailItemClickListener(PersonaDialogView.this));
                    infoRecycler.setAdapter(photoAdapter);
                } else {
                    detailList.addAll(list);
                    photoAdapter.notifyDataSetChanged();
                }
                detailPage++;
                // With pageRows 9, a full page of 9 keeps paging on, while 4 items marks the end.
                if (list.size() < pageRows) {
                    detailHasMore = false;
                } else {
                    detailHasMore = true;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                String tagIdResult = currentTag.getTag_id() + currentTag.getTag_name();
                // A failure for the current tag ends paging; on page 1 the grid is also replaced
                // by an empty adapter.
                if (tagId.equals(tagIdResult)) {
                    loadingInfo = false;
                    detailHasMore = false;
                } else return;
                if (detailPage == 1) {
                    detailList.clear();
                    photoAdapter = new PersonaPageHost(detailList, activity, new PersonaPageHost.OnPhotoClickListener() {
                        @Override
                        public void onPhotoClick(ModDetailInfoBean info) {
                            showDetailInfo(info);
                        }
                    });
                    infoRecycler.setAdapter(photoAdapter);
                }
            }
        });
    }

    /**
     * Requests the help image for img_type and shows it as a detail overlay titled with a fixed
     * caption. The flag stays set after a success until the overlay is closed, so repeated taps
     * open only one overlay; errors and failures clear it at once.
     */
    public void loadUploadTip(int type) {
        if (uploadTipLoading)
            return;
        uploadTipLoading = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("img_type", type);
        HttpClientHelper.get(activity, ServiceInterface.game_persona_sdk_gi, params, new JsonResultCallback(activity, new TypeToken<ModUploadTipBean>() {
        }.getType()) {
            @Override
            public void onError(int errCode, String errMsg) {
                uploadTipLoading = false;
            }

            @Override
            public void onSuccess(Object result, int id) {
                ModUploadTipBean tipBean = (ModUploadTipBean) result;
                ModDetailInfoBean infoBean = new ModDetailInfoBean();
                infoBean.setPersona_title("说明");
                ArrayList<String> imgUrls = new ArrayList<>();
                imgUrls.add(tipBean.getImg_url());
                infoBean.setPersona_img(imgUrls);
                showDetailInfo(infoBean);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                uploadTipLoading = false;
            }
        });
    }

    public void showMyUploads() {
        // Resets my-uploads paging so the first load requests page 1 and isn't blocked by a
        // request left pending from an earlier visit.
        searchingNow = false;
        searchPageIndex = 1;
        searchDetailHasMore = true;
        uploadViewShown = true;
        myUploadButton.setVisibility(View.GONE);
        XmlPullParser parser = ResourceUtils.loadLayout(activity, "layout_detail_my_upload.xml");
        // Kept in a field so that the back handler can remove this exact view from the container.
        uploadView = LayoutInflater.from(activity).inflate(parser, null);
        uploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ImageView backBtn = (ImageView) uploadView.findViewWithTag("upload_img_back");
        backBtn.setImageDrawable(ResourceUtils.loadAssetDrawable(activity, "icon_dialog_back.png"));
        View titleView = uploadView.findViewWithTag("upload_view_title");
        titleView.setBackground(ResourceUtils.createCornerDrawable(0xFFFFFFFF, ResourceUtils.dp2px(15), 0, ResourceUtils.dp2px(15), 0));
        View toolbar = uploadView.findViewWithTag("view_recycler_info");
        toolbar.setBackground(ResourceUtils.createCornerDrawable(0xFFF5F6F9, 0, ResourceUtils.dp2px(15), 0, ResourceUtils.dp2px(15)));
        final View noDataView = uploadView.findViewWithTag("view_no_data");
        ImageView noDataIcon = (ImageView) uploadView.findViewWithTag("img_no_data");
        noDataIcon.setImageDrawable(ResourceUtils.loadAssetDrawable(activity, "icon_search_no_data.png"));
        RecyclerView tagRecyclerView = (RecyclerView) uploadView.findViewWithTag("recycler_tag");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecyclerView.setLayoutManager(linearLayoutManager);
        // Filter tags whose ids are sent as the status parameter; the first has an empty id and is
        // built with the true flag.
        List<ModTagBean> uploadTags = new ArrayList<>();
        uploadTags.add(new ModTagBean("", "全部", "create_time", true));
        uploadTags.add(new ModTagBean("2", "审核中", "create_time", false));
        uploadTags.add(new ModTagBean("1", "审核通过", "create_time", false));
        uploadTags.add(new ModTagBean("3", "审核未通过", "create_time", false));
        TagAdapter uploadTagAdapter = new TagAdapter(uploadTags, activity, new TagAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelected(ModTagBean tag) {
                searchingNow = false;
                selectedTag = tag;
                searchPageIndex = 1;
                searchDetailHasMore = true;
                loadTagDetail(tag, new ListLoadCallback() {
                    @Override
                    public void onEmpty() {
                        uploadRecycler.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onHasData() {
                        uploadRecycler.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                    }
                });
            }
        });
        tagRecyclerView.setAdapter(uploadTagAdapter);
        uploadRecycler = (RecyclerView) uploadView.findViewWithTag("recycler_info");
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        uploadRecycler.setLayoutManager(layoutManager);
        uploadRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can load more pages.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (!searchingNow) {
                        // Loads when the last visible position comes within five items of the end:
                        // with 18 items, first visible 9 and 6 children, 15 ≥ 13 triggers a load.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount - 5) {
                            if (!searchDetailHasMore)
                                return;
                            loadTagDetail(selectedTag, new ListLoadCallback() {
                                @Override
                                public void onEmpty() {
                                    uploadRecycler.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onHasData() {
                                    uploadRecycler.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
            }
        });
        // selectedTag must be assigned before loadTagDetail, which stamps it and compares against
        // it.
        selectedTag = uploadTags.get(0);
        loadTagDetail(uploadTags.get(0), new ListLoadCallback() {
            @Override
            public void onEmpty() {
                uploadRecycler.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHasData() {
                uploadRecycler.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }
        });
        View backView = uploadView.findViewWithTag("upload_view_back");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing restores the my-uploads button that was hidden when the screen opened.
                container.removeView(uploadView);
                uploadViewShown = false;
                myUploadButton.setVisibility(View.VISIBLE);
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(uploadView, layoutParams);
    }

    /**
     * Posts a my-uploads page request filtered by the tag's status and the device id. A response
     * is applied only if selectedTag still has the same identity and the same time stamp captured
     * here, so an answer to an older request or filter is discarded and leaves searchingNow
     * untouched.
     */
    public void loadTagDetail(ModTagBean tagBean, final ListLoadCallback callback) {
        // Only one my-uploads request may be in flight; callers reset searchingNow before
        // switching filters.
        if (searchingNow)
            return;
        // the request time lets stale responses be recognised and dropped
        selectedTag.setSearcTime(System.currentTimeMillis());
        final Long cTime = selectedTag.getSearcTime();
        final String tagId = tagBean.getTag_id() + tagBean.getTag_name();
        searchingNow = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", searchPageIndex);
        params.put("list_rows", searchPageRows);
        params.put("order", "desc");
        params.put("order_column", tagBean.getTag_order());
        params.put("status", tagBean.getTag_id());
        // deviceId is an empty string unless initPermission has already resolved it.
        params.put("did", deviceId);
        HttpClientHelper.post(activity, ServiceInterface.game_persona_sdk_ml, params, new JsonResultCallback(activity, new TypeToken<ArrayList<ModDetailInfoBean>>() {
        }.getType()) {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.e("asdasdasd", "" + errCode + errMsg);
                String tId = selectedTag.getTag_id() + selectedTag.getTag_name();
                if (tagId.equals(tId)) {
                    if (cTime.longValue() == selectedTag.getSearcTime()) {
                    } else
                        return;
                } else {
                    return;
                }
                // Only the current request shows its error message and releases the guard.
                Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
                searchingNow = false;
            }

            @Override
            public void onSuccess(Object result, int i) {
                final ArrayList<ModDetailInfoBean> list = (ArrayList<ModDetailInfoBean>) result;
                Log.e("asdasdasd", "" + list.size());
                String tId = selectedTag.getTag_id() + selectedTag.getTag_name();
                if (tagId.equals(tId)) {
                    if (cTime.longValue() == selectedTag.getSearcTime()) {
                    } else
                        return;
                } else {
                    return;
                }
                searchingNow = false;
                // Page 1 replaces the list and adapter, whose item taps open showDetailInfo
                // through ModDetailCallback; later pages append and notify.
                if (searchPageIndex == 1) {
                    searchDetailList.clear();
                    searchDetailList.addAll(list);
                    detailAdapter = new DetailAdapter(searchDetailList, activity, new ModDetailCallback(PersonaDialogView.this));
                    uploadRecycler.setAdapter(detailAdapter);
                } else {
                    searchDetailList.addAll(list);
                    detailAdapter.notifyDataSetChanged();
                }
                // onHasData is called for any accepted success, even when the page is empty.
                if (callback != null) callback.onHasData();
                searchPageIndex++;
                if (list.size() < searchPageRows) {
                    searchDetailHasMore = false;
                } else {
                    searchDetailHasMore = true;
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                Log.e("asdasdasd", "" + code + errMsg);
                String tId = selectedTag.getTag_id() + selectedTag.getTag_name();
                if (tagId.equals(tId)) {
                    if (cTime.longValue() == selectedTag.getSearcTime()) {
                    } else
                        return;
                } else {
                    return;
                }
                // A failure on page 1 shows an empty grid and calls onEmpty; on later pages it
                // only releases the guard.
                searchingNow = false;
                if (searchPageIndex == 1) {
                    searchDetailList.clear();
                    detailAdapter = new DetailAdapter(searchDetailList, activity, new DetailAdapter.OnDetailClickListener() {
                        @Override
                        public void onDetailClick(ModDetailInfoBean detailInfoBean) {
                            showDetailInfo(detailInfoBean);
                        }
                    });
                    uploadRecycler.setAdapter(detailAdapter);
                    if (callback != null) callback.onEmpty();
                }
            }
        });
    }

    // returns true once all permissions are granted and the device id has been resolved
    public static boolean initPermission(PersonaDialogView dialogView) {
        // Stops at the first code without permission, leaving permissionGranted false; it ends
        // true only when every code is granted.
        for (int permissionCode : dialogView.permissionCodes) {
            dialogView.permissionGranted = PermissionUtils.hasPermission(dialogView.activity, permissionCode);
            if (!dialogView.permissionGranted)
                break;
        }
        if (dialogView.permissionGranted) {
            // From API 28 the Android ID is tried first with ResourceUtils.getDeviceId as
            // fallback; older versions try them in the reverse order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String androidId = Settings.Secure.getString(dialogView.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId == null)
                    androidId = "";
                deviceId = androidId;
                if (TextUtils.isEmpty(androidId)) {
                    try {
                        deviceId = ResourceUtils.getDeviceId(dialogView.activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                deviceId = ResourceUtils.getDeviceId(dialogView.activity);
                if (TextUtils.isEmpty(deviceId)) {
                    try {
                        String androidId = Settings.Secure.getString(dialogView.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (androidId == null)
                            androidId = "";
                        deviceId = androidId;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Replaces a null result from either source with an empty string, so deviceId is never
            // null after this point.
            if (TextUtils.isEmpty(deviceId))
                deviceId = "";
            return true;
        } else {
            // Asks for the missing permissions; PermissionCallback receives the outcome, and this
            // call returns false.
            PermissionUtils.requestPermissions(dialogView.activity, dialogView.permissionCodes, new PermissionCallback(dialogView), false);
        }
        return false;
    }

    /**
     * Opens the keyword search overlay pre-filled with the keyword and resets search paging, but
     * sends no request; results appear only after the search button or the keyboard's search
     * action.
     */
    public void showSearch(String keyword) {
        searchPage = 1;
        searchRows = 9;
        searchLoading = false;
        searchHasMore = true;
        searchKeyword = keyword;
        // The scroll listener and the search button receive this same list, so both of their
        // callbacks fill the data shown in one grid.
        final List<ModDetailInfoBean> list = new ArrayList<>();
        XmlPullParser parser = ResourceUtils.loadLayout(activity, "layout_detail_search_info.xml");
        final View searchView = LayoutInflater.from(activity).inflate(parser, null);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ImageView backBtn = (ImageView) searchView.findViewWithTag("search_img_back");
        backBtn.setImageDrawable(ResourceUtils.loadAssetDrawable(activity, "icon_dialog_back.png"));
        View titleView = searchView.findViewWithTag("search_view_title");
        titleView.setBackground(ResourceUtils.createCornerDrawable(0xFFFFFFFF, ResourceUtils.dp2px(15), 0, ResourceUtils.dp2px(15), 0));
        View backView = searchView.findViewWithTag("search_view_back");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                container.removeView(searchView);
            }
        });
        View layout = searchView.findViewWithTag("view_search");
        layout.setBackground(ResourceUtils.createRoundDrawable(0xFFF5F6F9, ResourceUtils.dp2px(20)));
        final EditText editText = (EditText) searchView.findViewWithTag("edt_search");
        editText.setText(keyword);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focuses the field and asks for the keyboard; an exception from the toggle call is
        // ignored.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                    0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        final ImageView clearButton = (ImageView) searchView.findViewWithTag("img_clear");
        clearButton.setImageDrawable(ResourceUtils.loadAssetDrawable(activity, "icon_search_clear.png"));
        final View noDataView = searchView.findViewWithTag("view_no_data");
        ImageView noDataIcon = (ImageView) searchView.findViewWithTag("img_no_data");
        noDataIcon.setImageDrawable(ResourceUtils.loadAssetDrawable(activity, "icon_search_no_data.png"));
        RelativeLayout imgLayout = (RelativeLayout) searchView.findViewWithTag("search_view_img_list");
        imgLayout.setBackground(ResourceUtils.createCornerDrawable(0xFFF5F6F9, 0, ResourceUtils.dp2px(15), 0, ResourceUtils.dp2px(15)));
        final RecyclerView searchRecycler = (RecyclerView) searchView.findViewWithTag("search_recycler");
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        searchRecycler.setLayoutManager(layoutManager);
        // A one-element array lets both listeners and their callbacks share the adapter the latest
        // page-1 result created; later pages only notify it.
        final PersonaPageHost[] photoAdapter = new PersonaPageHost[1];
        searchRecycler.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager, noDataView, searchRecycler, list, photoAdapter));
        final TextView searchButton = (TextView) searchView.findViewWithTag("tv_search");
        searchButton.setBackground(ResourceUtils.createRoundDrawable(0xFF00CB4E, ResourceUtils.dp2px(20)));
        searchButton.setOnClickListener(new SearchClickListener(this, editText, noDataView, searchRecycler, list, photoAdapter));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard's search action runs the same path as tapping the button; returning
                // false leaves the editor's default handling in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchButton.performClick();
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                clearButton.setVisibility(View.INVISIBLE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the field holds something other than
                // whitespace.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(searchView, layoutParams);
    }

    /**
     * Requests the current searchPage of results matching the title keyword, one request at a
     * time. It only clears searchLoading (and on failure also sets searchHasMore to false) before
     * handing the list or error to the callback, which decides how to show it. An answer that
     * comes after a newer search has changed the page or keyword is dropped.
     */
    public void loadSearchResults(final String keyword, final DetailLoadCallback callback) {
        if (searchLoading) return;
        searchLoading = true;
        final int page = searchPage;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", searchPage);
        params.put("list_rows", searchRows);
        params.put("persona_title", keyword);
        HttpClientHelper.get(activity, ServiceInterface.game_persona_sdk_gs, params, new JsonResultCallback(activity, new TypeToken<ArrayList<ModDetailInfoBean>>() {
        }.getType()) {
            @Override
            public void onSuccess(Object result, int id) {
                ArrayList<ModDetailInfoBean> list = (ArrayList<ModDetailInfoBean>) result;
                if (page != searchPage || !TextUtils.equals(keyword, searchKeyword)) return;
                searchLoading = false;
                callback.onSuccess(list);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (page != searchPage || !TextUtils.equals(keyword, searchKeyword)) return;
                searchLoading = false;
                callback.onError(errCode, errMsg);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (page != searchPage || !TextUtils.equals(keyword, searchKeyword)) return;
                searchLoading = false;
                searchHasMore = false;
                callback.onFail(errCode, errMsg);
            }
        });
    }

    /**
     * Hostname verifier for the shared client that defers to HttpsURLConnection's default
     * verifier.
     */
    public static class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

    /**
     * Handles upload messages by code: 1 marks the upload ready, 2 collects an uploaded path, 3
     * and 4 show error toasts, 5 prunes flagged photos and posts the collected paths, and 6
     * records a flagged index and deletes its file.
     */
    public class UiHandler extends Handler {
        /**
         * A weak reference, so once the activity has been collected every message is ignored.
         */
        public WeakReference<Activity> activityReference;

        public UiHandler(Activity activity) {
            this.activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityReference.get() == null)
                return;
            switch (msg.what) {
                case 1:
                    uploadReady = true;
                    break;
                case 2:
                    String path = (String) msg.obj;
                    imagePaths.add(path);
                    break;
                case 3:
                    Toast.makeText(activity, "网络错误", Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(activity, "服务端异常", Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    if (illegalIndexes != null && illegalIndexes.size() > 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // remove flagged photos from the highest index down
                                Collections.sort(illegalIndexes);
                                Collections.reverse(illegalIndexes);
                                for (int i = 0; i < illegalIndexes.size(); i++) {
                                    // photoMap is keyed by pick order while photoList holds the
                                    // newest first, so the flagged bean is removed by identity.
                                    photoList.remove(photoMap.remove(illegalIndexes.get(i)));
                                    // The list always keeps a type-2 entry at its end; one is
                                    // added whenever the list is empty or its last entry has
                                    // another type.
                                    if (photoList.size() == 0 || photoList.get(photoList.size() - 1).getType() != 2) {
                                        photoList.add(new ModPhotoBean(2));
                                    }
                                    imageAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("persona_title", personaTitle);
                    params.put("persona_code", personaCode);
                    params.put("persona_tag", personaTag);
                    String imgs = "";
                    // Paths are joined with commas, so ["a", "b", "c"] becomes "a,b,c"; with no
                    // paths an empty string is sent.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (TextUtils.isEmpty(imgs))
                            imgs = imagePaths.get(i);
                        else {
                            imgs = imgs + "," + imagePaths.get(i);
                        }
                    }
                    params.put("persona_img", imgs);
                    // The response is handled by UploadCallback, parsed with the type from
                    // ModDetailListType.
                    HttpClientHelper.post(activity, ServiceInterface.game_persona_sdk_ud, params, new UploadCallback(PersonaDialogView.this, activity, new ModDetailListType(PersonaDialogView.this).getType()));
                    break;
                case 6:
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The toast numbers photos from 1, so index 0 appears as photo
                                    // 1; any exception here, such as an index missing from
                                    // photoMap, is swallowed.
                                    int index = (int) msg.obj;
                                    illegalIndexes.add(index);
                                    Toast.makeText(activity, "图" + (index + 1) + "涉嫌违规", Toast.LENGTH_LONG).show();
                                    File realFile = photoMap.get(index).getFile();
                                    if (realFile.exists())
                                        realFile.delete();
                                } catch (Exception e) {
                                }
                            }
                        });
                        break;
                    }
            }
        }
    }

    /**
     * Receives loadSearchResults outcomes; searchLoading is already false when any method runs,
     * and searchHasMore is already false when onFail runs.
     */
    public interface DetailLoadCallback {
        void onSuccess(ArrayList<ModDetailInfoBean> list);

        void onError(int code, String msg);

        void onFail(int code, String msg);
    }

    /**
     * Has no methods; the constructor stores the instance in detailListener.
     */
    public interface DetailInfoListener {
    }
}
