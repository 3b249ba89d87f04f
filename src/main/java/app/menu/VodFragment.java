package app.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mars.xlog.Log;
import com.vortex.bin.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bitspark.android.Constants;
import org.bitspark.android.KeyFocus;
import org.bitspark.android.Settings;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.keyboard.custom.MyKeyBoardView;

import adapters.ChannelAdapter2;
import adapters.GroupAdapter2;
import adapters.L1Adapter;
import adapters.L1VerticalAdapter;
import adapters.SpaceItemDecoration;
import cache.Cache;
import cache.CacheConfig;
import cache.LruCache;
import app.config.AppPreferences;
import app.auth.AuthStore;
import data.ChannelData;
import data.ChannelRepository;
import decoration.ItemSpacing;
import app.util.StringCrypt;
import util.Preconditions;

/*
 *  * @Description: Vod List
 */
public class VodFragment extends BaseFragment implements View.OnKeyListener, View.OnFocusChangeListener, View.OnClickListener, View.OnTouchListener {
    public static final String TAG = StringCrypt.decode("");
    public View rootView;
    public RecyclerView groupL1Rview;
    public RecyclerView groupRview;
    public RecyclerView groupL1RviewV;
    public RecyclerView groupRviewV;
    public static RecyclerView channelRview;
    public static KeyFocus.Area lastKeyDirection = KeyFocus.Area.SEARCH_BUTTON;
    public static boolean searchMode = false;
    public boolean isResumed = false;
    public L1Adapter adapterL1H;
    public L1VerticalAdapter adapterL1V;
    public GroupAdapter2 adapterGroup;
    public ChannelAdapter2 channelAdapter;

    public GridLayoutManager layoutManager;
    public static int restrictedToastCount = 0;

    public RelativeLayout vodMenu;
    public static ImageView longpressIcon;
    public ProgressBar loadingProgress;
    public static RelativeLayout favoriteHint;

    // 搜索
    public LinearLayout keyboardLayout; // 搜索键盘布局
    public ImageButton searchBtn;
    public FrameLayout searchBtnV;
    public ImageView imgSearch;
    public TextView tvSearch;
    public ImageButton backspaceBtn; // 删除键
    public ImageButton deleteBtn; // 清空键
    public EditText searchEt; // 搜索输入框
    public MyKeyBoardView keyboardView; // 键盘视图

    public static Handler handler;
    public RelativeLayout l1menu;
    public RelativeLayout l1menuV;
    public static Cache<String, List<ChannelBean>> channelCache;
    public volatile int currentGroupId = 0;
    public boolean isHorizontal;// 是否水平面板

    public VodFragment() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        int pos = msg.arg1;

                        Log.i(StringCrypt.decode(""), "" + pos);
                        channelAdapter.channels = ChannelRepository.groups.get(-1).channnels;
                        channelAdapter.notifyItemRemoved(pos);
                        channelAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        Log.i(StringCrypt.decode(""), StringCrypt.decode(""));
                        refreshChannels();
                        break;
                    case 2:
                        Bundle bundle = msg.getData();
                        HashSet<Integer> groupIds = (HashSet<Integer>) bundle.getSerializable(StringCrypt.decode(""));
                        Log.i(StringCrypt.decode(""), StringCrypt.decode("") + groupIds);
                        SparseArray<Group> groups=new SparseArray<>();
                        // 组装VOD 一级菜单
                        if(groupIds!=null) {
                            for (GroupBeanModel groupBeanModel : ChannelRepository.groupModels) {
                                if (groupIds.contains(groupBeanModel.group_id)) {
                                    for (ChannelBean.TagsBean tagsBean : groupBeanModel.items) {
                                        Group g=new Group();
                                        g.name=tagsBean.getName().getInit();
                                        g.id= tagsBean.getId();
                                        g.url= tagsBean.url;
                                        g.restrictedAccess=tagsBean.isRestrictedAccess();
                                        groups.put(g.id,g);
                                    }
                                }
                            }
                            if(groups.size()==0){
                                Group g = new Group();
                                g.name = SpkApplication.getInstance().getString(R.string.Popular);
                                g.id = -10;
                                groups.put(-10,g);

                                Group gf = new Group();
                                gf.name = SpkApplication.getInstance().getString(R.string.Favorites);
                                gf.id = ChannelData.FAVORITES_GROUP;
                                groups.put(ChannelData.FAVORITES_GROUP,gf);
                            }
                        }

                        GroupAdapter2 adapter = new GroupAdapter2(groups, getActivity(), handler);
                        Log.i(TAG, StringCrypt.decode("") + groups.size() + StringCrypt.decode("") + groups);
                        if(isHorizontal) {
                            groupRview.swapAdapter(adapter, false);
                        }else {
                            groupRviewV.swapAdapter(adapter, false);
                        }

                        Integer[] groupId = adapter.ids;
                        if (groupId != null && groupId.length > 0) {
                            loadChannels(groupId[0], groups.get(groupId[0]).url);
                        }
                        break;
                    case 3:
                        int g1 = msg.arg1;
                        String url = (String) msg.obj;
                        if (g1 == -20) {
                            String lastUrl = AuthStore.hash(AuthStore.getConfig(AuthStore.ConfigKey.BASE_URL) + StringCrypt.decode("") + "-20");
                            loadChannels(-20, lastUrl);
                        } else {
                            loadChannels(g1, url);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vod, null);
        vodMenu = rootView.findViewById(R.id.vod_menu);
        vodMenu.setOnKeyListener(this);
        ItemSpacing spacing = new ItemSpacing(0, 0, 0, 0);
        groupL1Rview = rootView.findViewById(R.id.groupL1_rview);
        groupRview = rootView.findViewById(R.id.group_rview);
        groupL1RviewV = rootView.findViewById(R.id.groupL1_rview_v);
        groupRviewV = rootView.findViewById(R.id.group_rview_v);
        l1menu = rootView.findViewById(R.id.l1menu);
        l1menuV = rootView.findViewById(R.id.l1menu_v);
        channelRview = rootView.findViewById(R.id.channel_rview);
        // 定义菜单
        initLayouts();

        layoutManager = new GridLayoutManager(getContext(), Settings.spanCount, GridLayoutManager.VERTICAL, false);

        channelRview.addItemDecoration(spacing);
        channelRview.setLayoutManager(layoutManager);
        channelRview.setOnFocusChangeListener(this);
        groupRview.setOnKeyListener(this);
        groupL1Rview.setOnKeyListener(this);
        groupRviewV.setOnKeyListener(this);
        groupL1RviewV.setOnKeyListener(this);
        channelRview.setOnKeyListener(this);
        loadingProgress = rootView.findViewById(R.id.loading_progress);

        favoriteHint = rootView.findViewById(R.id.favorite_hint);
        favoriteHint.setVisibility(View.GONE);
        longpressIcon = favoriteHint.findViewById(R.id.longpress_icon);

// search
        searchBtn = rootView.findViewById(R.id.searchBtn);
        searchBtn.setOnKeyListener(this);
        searchBtn.setOnClickListener(this);
        searchBtn.setOnTouchListener(this);
        backspaceBtn = rootView.findViewById(R.id.backspace_btn);
        backspaceBtn.setOnKeyListener(this);
        backspaceBtn.setOnClickListener(this);
        backspaceBtn.setOnTouchListener(this);

        deleteBtn = rootView.findViewById(R.id.delete_btn);
        deleteBtn.setOnKeyListener(this);
        deleteBtn.setOnClickListener(this);
        deleteBtn.setOnTouchListener(this);

        searchBtnV = rootView.findViewById(R.id.searchBtn_v);
        imgSearch = rootView.findViewById(R.id.img_search);
        tvSearch = rootView.findViewById(R.id.tv_search);
        searchBtnV.setOnKeyListener(this);
        searchBtnV.setOnClickListener(this);
        searchBtnV.setOnTouchListener(this);

        // 初始化自定义键盘视图
        keyboardView = rootView.findViewById(R.id.keyboardView);
        searchEt = rootView.findViewById(R.id.searchET);
        searchEt.setOnKeyListener(this);
        keyboardView.setOnKeyClickListener(new KeyboardClickListener(this));
        keyboardView.setEditText(searchEt);
        searchEt.addTextChangedListener(new SearchTextWatcher(this));
        keyboardLayout = rootView.findViewById(R.id.keyboard_layout);

        updateLayoutMargins();

        CacheConfig<String, List<ChannelBean>> cfg = new CacheConfig<>();
        Preconditions.check(cfg.maxSize == -1L, StringCrypt.decode(""), cfg.maxSize);
        StringCrypt.decode("");
        StringCrypt.decode("");
        StringCrypt.decode("");
        cfg.maxSize = 200;
        TimeUnit timeUnit = TimeUnit.MINUTES;
        Preconditions.check(cfg.expireNanos == -1L, StringCrypt.decode(""), cfg.expireNanos);
        StringCrypt.decode("");
        cfg.expireNanos = timeUnit.toNanos(60);
        StringCrypt.decode("");
        //首先定义Cache类型         缓存的key 和 value类型，
        StringCrypt.decode("");
        channelCache = new LruCache.CacheBuilder<>(cfg);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);



        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        Log.i(StringCrypt.decode(""), StringCrypt.decode(""));
        super.onPause();
    }


    @Override
    public void onResume() {
        Log.i(StringCrypt.decode(""), StringCrypt.decode(""));

        super.onResume();

        isResumed = true;
    }



    // 检查组访问权限
    public final boolean checkGroupAccess(int grid) {
        boolean isRest = false;
        ChannelBean.TagsBean group = ChannelRepository.findTag(grid); // 获取组信息
        if (group != null) {
            isRest = group.isRestrictedAccess();
        }
        boolean flag = true;
        if (isRest && !Spark.restrictedUnlocked) {
            flag = false;
            if (!Spark.checkChannelFocus || channelRview.hasFocus()) {
                if (isHorizontal) {
                    groupRview.requestFocus();
                } else {
                    groupRviewV.requestFocus();
                }
                lastKeyDirection = KeyFocus.Area.GROUP_LIST;
            }
            channelRview.setVisibility(View.GONE);// 隐藏频道列表
            if (restrictedToastCount < Settings.restrictedHintLimit) { // 限制提示次数
                restrictedToastCount++;
                Spark.showMessage(R.string.Click_Restricted_Group);
            }
            Log.i(TAG, StringCrypt.decode(""));
        }
        return flag;
    }

    public void focusGroupById(int  findGroup) {
        int findPage=-65535;
        int findPos=-65535;
        int page=0 ;
        for (GroupBeanModel groupBeanModel : ChannelRepository.groupModels) {
            int pos=0;
            for (ChannelBean.TagsBean tagsBean: groupBeanModel.items) {
                if(tagsBean.getId()==findGroup){
                    findPos=pos;
                    break;
                }
                pos++;
            }            if(findPos!=-65535){
                findPage =page;
                break;
            }

            page ++;

        }

        if(findPos==-65535)return ;
        findPage+=1; // 一级菜单位置偏移1

        if(isHorizontal){
            groupL1Rview.requestFocusFromTouch();
            adapterL1H.selectedPosition = findPage;
            groupL1Rview.performClick();

            groupRview.requestFocus();
            groupRview.requestFocusFromTouch();

            Runnable r0 = new Runnable() {
                @Override
                public void run() {
                    GroupAdapter2 adapterG = (GroupAdapter2) groupRview.getAdapter();
                    int prePos = adapterG.selectedPosition;
                    adapterG.selectedPosition = 0;
                    adapterG.focusedPosition = 0;
                    adapterG.notifyItemChanged(0);
                    adapterG.notifyItemChanged(prePos);


                }
            };
            new Handler().postDelayed(r0, 100);

            int finalFindPos = findPos;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    groupRview.requestFocus();
                    groupRview.requestFocusFromTouch();

                    GroupAdapter2 adapterG = (GroupAdapter2) groupRview.getAdapter();
                    int prePos = adapterG.selectedPosition;
                    adapterG.selectedPosition = finalFindPos;
                    adapterG.notifyItemChanged(finalFindPos);
                    adapterG.recyclerView.scrollToPosition(adapterG.selectedPosition);
                    adapterG.notifyItemChanged(finalFindPos);
                    adapterG.notifyItemChanged(prePos);
                }
            };
            new Handler().postDelayed(r, 500);

            return ;
        }else{
            groupL1RviewV.requestFocusFromTouch();
            adapterL1V.selectedPosition = findPage;
            groupL1RviewV.performClick();

            groupRviewV.requestFocus();
            groupRviewV.requestFocusFromTouch();

            Runnable r0 = new Runnable() {
                @Override
                public void run() {
                    GroupAdapter2 adapterG = (GroupAdapter2) groupRviewV.getAdapter();
                    int prePos = adapterG.selectedPosition;
                    adapterG.selectedPosition = 0;
                    adapterG.focusedPosition = 0;
                    adapterG.notifyItemChanged(0);
                    adapterG.notifyItemChanged(prePos);

                }
            };
            new Handler().postDelayed(r0, 100);

            int finalFindPos = findPos;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    groupRviewV.requestFocus();
                    groupRviewV.requestFocusFromTouch();

                    GroupAdapter2 adapterG = (GroupAdapter2) groupRviewV.getAdapter();
                    int prePos = adapterG.selectedPosition;
                    adapterG.selectedPosition = finalFindPos;
                    adapterG.notifyItemChanged(finalFindPos);
                    adapterG.recyclerView.scrollToPosition(adapterG.selectedPosition);
                    adapterG.notifyItemChanged(finalFindPos);
                    adapterG.notifyItemChanged(prePos);

                }
            };
            new Handler().postDelayed(r, 500);
            return ;

        }

    }

    public final boolean requestSearchHint() {
        Log.i(TAG, StringCrypt.decode(""));
        Spark.mainHandler.sendEmptyMessage(105);
        return true;
    }

    public void refreshChannels() {
        Log.i(TAG, StringCrypt.decode(""));
        if (!isResumed) {
            Log.i(TAG, StringCrypt.decode(""));
            return;
        }

        if (getActivity() == null) {
            Log.i(TAG, StringCrypt.decode(""));
            return;
        }

        updateLayoutMargins();

        layoutManager.setSpanCount(Settings.spanCount);
        if ((groupL1Rview == null || groupRview == null || groupL1RviewV == null || groupRviewV == null) || (ChannelRepository.groups == null || ChannelRepository.groups.size() == 0)) {
            return;
        }

        try {
            adapterL1H = new L1Adapter(ChannelRepository.levelOneGroups, getActivity(), handler);
            adapterL1V = new L1VerticalAdapter(ChannelRepository.levelOneGroups, getActivity(), handler);
            adapterGroup = new GroupAdapter2(ChannelRepository.groups, getActivity(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(isHorizontal){
            l1menuV.setVisibility(View.GONE);
            groupRviewV.setVisibility(View.GONE);

            l1menu.setVisibility(View.VISIBLE);
            groupRview.setVisibility(View.VISIBLE);

            groupL1Rview.setVisibility(View.VISIBLE);
            groupL1RviewV.setVisibility(View.VISIBLE);
            groupL1Rview.setAdapter(adapterL1H);
            groupRview.setAdapter(adapterGroup);

        }else{
            l1menuV.setVisibility(View.VISIBLE);
            l1menu.setVisibility(View.GONE);

            groupRviewV.setVisibility(View.VISIBLE);
            groupRview.setVisibility(View.GONE);

            groupL1RviewV.setVisibility(View.VISIBLE);
            groupL1Rview.setVisibility(View.GONE);
            groupL1RviewV.setAdapter(adapterL1V);
            groupRviewV.setAdapter(adapterGroup);

        }

        if (loadingProgress != null && loadingProgress.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.GONE);
        }
        // 加载
        if (adapterGroup != null) {
            Integer[] groupId = adapterGroup.ids;
            if (groupId != null && groupId.length > 0) {
                // 默认POPULAR
                if (groupId.length > 1 && adapterGroup.ids[1] > -1) {
                    loadChannels(adapterGroup.ids[1], "");
                } else {
                    String lastUrl = AuthStore.hash(AuthStore.getConfig(AuthStore.ConfigKey.BASE_URL) + StringCrypt.decode("") + "-10");
                    loadChannels(-10, lastUrl);
                }
            }
        }
    }

    public final void loadChannels(int groupId, String url) {
        if (channelRview == null) {
            return;
        }

        currentGroupId = groupId;
        Log.i(TAG, StringCrypt.decode("") + groupId + StringCrypt.decode("") + url + "]");


        List<ChannelBean> diskCacheChannelBeans=null;
        if (groupId == ChannelData.FAVORITES_GROUP) {
            diskCacheChannelBeans = Spark.favorites.getChannels();
        } else {
            diskCacheChannelBeans = channelCache.get(String.valueOf(groupId));
        }

        if (diskCacheChannelBeans != null) {
            if (groupId == currentGroupId) {
                if (diskCacheChannelBeans.isEmpty()) {
                    channelRview.setVisibility(View.GONE);
                    if(groupId==ChannelData.FAVORITES_GROUP){
                        favoriteHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.i(TAG, StringCrypt.decode("") + diskCacheChannelBeans.size());

                    if(checkGroupAccess(groupId)){
                        try {
                            channelAdapter = new ChannelAdapter2(diskCacheChannelBeans, getActivity(), groupId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        favoriteHint.setVisibility(View.GONE);

                        channelRview.setAdapter(channelAdapter);
                        if (channelRview.getVisibility() == View.GONE) {
                            channelRview.setVisibility(View.VISIBLE);
                        }
                        channelRview.setItemAnimator(null);
                    }
                }
            }
            loadingProgress.setVisibility(View.GONE);
            return;
        }

        // 释放
        if (channelAdapter != null) {
            if (channelAdapter.loadTask != null) {
                StringCrypt.decode("");
                channelAdapter.loadTask.cancel(true);
                StringCrypt.decode("");
            }
            channelAdapter.channels = new ArrayList<>();
            channelAdapter.notifyDataSetChanged();
        }

        // 显示当前组的内容
        if (TextUtils.isEmpty(url)) {
            if (groupId != -10) {
                if ((ChannelRepository.groupModels == null)) {
                    return;
                } else {
                    url = "";
                    for (GroupBeanModel group : ChannelRepository.groupModels) {
                        if (group.group_id == groupId) {
                            int min = group.items.get(0).getId();
                            for (ChannelBean.TagsBean tags : group.items) {
                                if (min >= tags.getId()) {
                                    min = tags.getId();
                                    url = tags.url;
                                }
                            }
                            break;
                        }
                    }
                }
            } else {
                // 默认POPULAR
                url = AuthStore.hash(AuthStore.getConfig(AuthStore.ConfigKey.BASE_URL) + StringCrypt.decode("") + "-10");
            }
        }

        final String lastUrl = url;

        Log.i(TAG, StringCrypt.decode("") + lastUrl);

        loadingProgress.setVisibility(View.VISIBLE);
        try {
        OkGo.getInstance().cancelTag(VodFragment.this);
        GetRequest<String> s = OkGo.<String>get(lastUrl)
                .removeHeader(StringCrypt.decode(""))
                .headers(StringCrypt.decode(""), Constants.headerValue)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE);
        s.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i(StringCrypt.decode(""), StringCrypt.decode("") + response.body().length());

                String cahceData = response.body();
                int finalGroupId = groupId;
                if (finalGroupId == currentGroupId) {
                    if (cahceData.isEmpty()) {
                        channelRview.setVisibility(View.GONE);
                        if(finalGroupId==ChannelData.FAVORITES_GROUP){
                            favoriteHint.setVisibility(View.VISIBLE);
                        }
                    }
                    else if(checkGroupAccess(finalGroupId)) {
                        try {
                            channelAdapter = new ChannelAdapter2(cahceData, getActivity(), finalGroupId);
                        } catch (Exception e) {
                            Log.i(TAG, e.toString());
                        }
                        favoriteHint.setVisibility(View.GONE);
                        channelRview.setAdapter(channelAdapter);
                        if (channelRview.getVisibility() == View.GONE) {
                            channelRview.setVisibility(View.VISIBLE);
                        }
                        channelRview.setItemAnimator(null);
                    }
                }
                loadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                Log.i(StringCrypt.decode(""), StringCrypt.decode(""));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingProgress.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                loadingProgress.setVisibility(View.GONE);
                Log.i(StringCrypt.decode(""), StringCrypt.decode("") + response.getException().toString());
            }
        });
    }catch(Exception e){
        loadingProgress.setVisibility(View.GONE);
        Log.i(TAG, StringCrypt.decode(""));
    }
    }

    public void focusDefault() {
        if(isHorizontal){
            Spark.mainHandler.sendEmptyMessage(105);
        }else {
            groupL1RviewV.requestFocus();
        }
    }

    /**
     * 更新搜索模式下的布局边距。
     */
    public final void updateLayoutMargins() {
        ViewGroup.MarginLayoutParams channelParams = (ViewGroup.MarginLayoutParams) channelRview.getLayoutParams();
        if (searchMode) {
            keyboardLayout.setVisibility(View.VISIBLE);
            keyboardLayout.setFocusable(true);
            channelParams.leftMargin = 30;
            channelRview.setLayoutParams(channelParams);
            //竖屏菜单设置成透明
            l1menuV.setBackgroundResource(R.color.transparency);
        } else {
            keyboardLayout.setVisibility(View.GONE);
            keyboardLayout.setFocusable(false);
            if(!isHorizontal){
                channelParams.leftMargin = l1menuV.getLayoutParams().width + 30;
                channelRview.setLayoutParams(channelParams);
                l1menuV.setBackgroundResource(R.color.group_vod_l1_bg_un);
            }else{
                channelParams.leftMargin = 90;
                channelRview.setLayoutParams(channelParams);
                l1menuV.setBackgroundResource(R.color.transparency);
            }
        }

    }
    public void initLayouts(){
        isHorizontal=AppPreferences.getBoolean(StringCrypt.decode(""), false);
        String horizontalView=StringCrypt.decode("");
        boolean isRecord;
        // 读取是否记录
        SharedPreferences sp = SpkApplication.getInstance().getSharedPreferences(StringCrypt.decode(""), Context.MODE_PRIVATE);
        isRecord = sp.contains(horizontalView);
        if (isRecord){
            isHorizontal=AppPreferences.getBoolean(StringCrypt.decode(""), false);
        }else{
            isHorizontal=Settings.horizontalMenu;
        }
        if(isHorizontal){
            l1menuV.setVisibility(View.GONE);
            groupRviewV.setVisibility(View.GONE);
            l1menu.setVisibility(View.VISIBLE);
            groupRview.setVisibility(View.VISIBLE);

            LinearLayoutManager llmMain = new LinearLayoutManager(getContext());
            llmMain.setOrientation(LinearLayoutManager.HORIZONTAL);

            groupL1Rview.setLayoutManager(llmMain);                         //将创建的布局管理器设置到RecyclerView中
            groupL1Rview.setOnFocusChangeListener(this);

            LinearLayoutManager llmGroup = new LinearLayoutManager(getContext());
            llmGroup.setOrientation(LinearLayoutManager.HORIZONTAL);

            groupRview.setLayoutManager(llmGroup);                         //将创建的布局管理器设置到RecyclerView中
            groupRview.setOnFocusChangeListener(this);
        }else{
            l1menuV.setVisibility(View.VISIBLE);
            groupRviewV.setVisibility(View.VISIBLE);
            l1menu.setVisibility(View.GONE);
            groupRview.setVisibility(View.GONE);
            LinearLayoutManager llmMain = new LinearLayoutManager(getContext());
            llmMain.setOrientation(LinearLayoutManager.VERTICAL);         //设置为垂直布局，这也是默认的
            groupL1RviewV.setLayoutManager(llmMain);                            //将创建的布局管理器设置到RecyclerView中
            groupL1RviewV.setOnFocusChangeListener(this);
            groupL1RviewV.addItemDecoration(new SpaceItemDecoration(10));

            LinearLayoutManager llmGroup = new LinearLayoutManager(getContext());
            llmGroup.setOrientation(LinearLayoutManager.HORIZONTAL);
            groupRviewV.setLayoutManager(llmGroup);                             //将创建的布局管理器设置到RecyclerView中
            groupRviewV.setOnFocusChangeListener(this);

            ViewGroup.MarginLayoutParams channelParams = (ViewGroup.MarginLayoutParams) channelRview.getLayoutParams();
            channelRview.setLayoutParams(channelParams);



        }

    }

    public void setHintVisibility(int visibility) {
        if (vodMenu != null)
            vodMenu.setVisibility(visibility);
    }

    public final void toggleSearch() {
        if (!searchMode) { // 进入搜索模式
            searchMode = true;
            if(isHorizontal){ // 横屏模式搜索按钮改为left返回
                searchBtn.setImageResource(R.mipmap.search_return);
                groupRview.setNextFocusDownId(R.id.keyboard_layout);
            }else{
                imgSearch.setImageResource(R.mipmap.search_return);
                tvSearch.setText(getString(R.string.Back));
            }

            ChannelRepository.refresh();
            // 刷新频道列表
            refreshChannels();
        } else {   // 切换导航菜单并离开模式搜索模式
            searchMode = false;
            if(isHorizontal){ // 横屏模式搜索按钮改为search
                searchBtn.setImageResource(R.mipmap.search_icon);
                // restore列表循环焦点
               groupRview.setNextFocusDownId(R.id.channel_rview);
            }else{
                imgSearch.setImageResource(R.mipmap.search_icon);
                tvSearch.setText(getString(R.string.Search));
            }

            ChannelRepository.refresh();
            refreshChannels();
            lastKeyDirection = KeyFocus.Area.SEARCH_PANEL;
        }
    }

    // 处理点击事件
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == searchBtn.getId() || vId == searchBtnV.getId()) {
            toggleSearch();
        } else if (vId == backspaceBtn.getId()) {
            Log.i(TAG, StringCrypt.decode(""));
            if (searchEt != null && searchEt.length() > 0) {
                int selectionStart = searchEt.getSelectionStart();
                if (selectionStart > 0) {
                    searchEt.getText().delete(selectionStart - 1, selectionStart); // 删除一个字符
                }
            }
        } else if (vId == deleteBtn.getId()) {
            Log.i(TAG, StringCrypt.decode(""));
            searchEt.setText(""); // 清空输入框
        } else if (vId == groupRview.getId()) {
            // 第一个频道列表被点击
            Log.i(TAG, StringCrypt.decode(""));
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int id = view.getId();
        if (hasFocus && id == groupRview.getId()) {
            Log.i(TAG, StringCrypt.decode(""));
            groupRview.requestFocus();
            groupRview.requestFocusFromTouch();
        } else if (hasFocus && id == groupL1Rview.getId()) {
            Log.i(TAG, StringCrypt.decode(""));
            groupL1Rview.requestFocus();
            groupL1Rview.requestFocusFromTouch();
        } else if (hasFocus && id == channelRview.getId()) {
            Log.i(TAG, StringCrypt.decode(""));
            channelRview.requestFocus();
            channelRview.requestFocusFromTouch();
        }else if (hasFocus && id == groupRviewV.getId()) {
            Log.i(TAG, StringCrypt.decode(""));
            groupRviewV.requestFocus();
            groupRviewV.requestFocusFromTouch();
        } else if (hasFocus && id == groupL1RviewV.getId()) {
            Log.i(TAG, StringCrypt.decode(""));
            groupL1RviewV.requestFocus();
            groupL1RviewV.requestFocusFromTouch();
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {

        int viewId = view.getId();
        boolean firstDown = keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        Log.i(TAG, "" + i);
        if (firstDown) {
            if (viewId == groupRview.getId()|| viewId == groupRviewV.getId()) {  //小屏和竖屏的二级菜单
                Log.i(TAG, StringCrypt.decode("") + keyEvent);
                if (i == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    Log.i(TAG, StringCrypt.decode(""));
                } else if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
                    Log.i(TAG, StringCrypt.decode(""));
                }

                if (i == KeyEvent.KEYCODE_DPAD_DOWN && channelRview.getVisibility() == View.GONE) {   // 列表为空时，为防止焦点跳出
                    Log.i(TAG, StringCrypt.decode(""));
                    return true;
                }
            } else if (viewId == searchBtn.getId() || viewId == searchBtnV.getId()) { //小屏搜索按钮
                Log.i(TAG, StringCrypt.decode("") + keyEvent);
                if (i == KeyEvent.KEYCODE_DPAD_CENTER) {
                    toggleSearch();
                    return true;
                } else if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
                    lastKeyDirection = KeyFocus.Area.SEARCH_BUTTON;
                    return requestSearchHint();
                }
            } else if (viewId == searchEt.getId()) {  //小屏搜索输入框
                Log.i(TAG, StringCrypt.decode("") + keyEvent);
                if (i == KeyEvent.KEYCODE_DPAD_CENTER) {
                    return true;
                } else if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
                    lastKeyDirection = KeyFocus.Area.SEARCH_PANEL;
                    return requestSearchHint();

                } else if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
                    backspaceBtn.requestFocus();
                    backspaceBtn.requestFocusFromTouch();
                    return true;
                } else if (i == KeyEvent.KEYCODE_DPAD_UP) {
                    if(isHorizontal){
                        groupL1Rview.requestFocus();
                        groupL1Rview.requestFocusFromTouch();
                    }else{
                        groupL1RviewV.requestFocus();
                        groupL1RviewV.requestFocusFromTouch();

                    }
                    return true;

                }
            } else if (viewId == deleteBtn.getId()) {  //小屏软键盘清除按钮
                Log.i(TAG, StringCrypt.decode("") + keyEvent);
                if (i == KeyEvent.KEYCODE_DPAD_CENTER) {
                    searchEt.setText(""); // 清空输入框
                } else if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
                    lastKeyDirection = KeyFocus.Area.SEARCH_PANEL;
                    return requestSearchHint();
                }
            } else if (viewId == keyboardView.getId()) {  //小屏软键盘
                Log.i(TAG, StringCrypt.decode("") + keyEvent);
                if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
                    lastKeyDirection = KeyFocus.Area.SEARCH_PANEL;
                    return requestSearchHint();
                }
            }
        }

        return super.onKey(view, i, keyEvent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // 触摸抬起
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            Log.i(TAG, StringCrypt.decode("") + ev);
            v.callOnClick(); // 点击事件
        }
        return true;
    }

}
