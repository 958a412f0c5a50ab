/*
 * Lets the user pick a country or region dialing code and returns it to the calling screen.
 * initView adds a header of fixed, commonly used entries, prepares and opens the bundled city
 * database, reads every T_City row sorted by NameSort, then closes it. CityListAdapter builds the
 * letter index (cityIndexMap, sectionLetters) that the side letter bar uses to jump to the first
 * row of a letter, while a floating overlay window shows that letter for 700 ms. Tapping a header
 * entry or a list row puts a CityModel under "citymodel" with result code 87 and finishes.
 * onDestroy cancels the pending hide and removes the overlay window added in createOverlay.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.ui.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CityDatabaseHelper;
import unnamed.StatusBarUtil;

public class CountryCodeActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.city_layout)
    public RelativeLayout cityLayout;
    @BindView(R.id.cityLetterListView)
    public MyLetterListView letterListView;
    @BindView(R.id.city_list)
    public ListView mCityLit;

    /**
     * Lives in its own window added by createOverlay, not in the layout, so it has to be removed
     * explicitly in onDestroy.
     */
    public TextView overlayText;
    public BaseAdapter cityAdapter;
    public RelativeLayout chinaLayout;
    public RelativeLayout macauLayout;
    public RelativeLayout hongKongLayout;
    public RelativeLayout taiwanLayout;
    public RelativeLayout japanLayout;
    public RelativeLayout americaLayout;
    public RelativeLayout koreaLayout;
    public RelativeLayout australiaLayout;
    public RelativeLayout singaporeLayout;
    public RelativeLayout canadaLayout;
    public RelativeLayout franceLayout;
    public RelativeLayout malaysiaLayout;
    public RelativeLayout russiaLayout;
    public RelativeLayout germanyLayout;
    public RelativeLayout thailandLayout;
    public SQLiteDatabase database;
    public ArrayList<CityModel> cities;
    /**
     * Maps a sort letter to the position of its first city in cities; rebuilt by each
     * CityListAdapter constructor.
     */
    public HashMap<String, Integer> cityIndexMap;
    public Handler handler;
    public HideOverlayRunnable hideOverlayRunnable;
    /**
     * Indexed by city position; holds the letter only at the first row of each letter and null
     * elsewhere.
     */
    public String[] sectionLetters;


    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this,true);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_countrycode;
    }

    /**
     * Left empty on purpose; the title bar is set up in initView instead.
     */
    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.color.white);
        titleBar.setTitleBarBackColor(R.color.white);

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("选择国家或地区",R.color.TitleBarTextColorPrimary);

        titleBar.setTitleBarCall(this);

        // The header is added before showCityList sets the adapter, since older Android versions
        // reject addHeaderView once a ListView has an adapter.
        addHeaderViews();
        CityDatabaseHelper chinaCityNameDBHelper = new CityDatabaseHelper(this);
        // The database file is prepared and checked before the fixed path under dbDirectory is
        // opened.
        chinaCityNameDBHelper.prepareDatabase();
        chinaCityNameDBHelper.checkDatabaseFile();
        database = SQLiteDatabase.openOrCreateDatabase(
                CityDatabaseHelper.dbDirectory + "/china_city_name.db", null);
        cities = queryCities();
        // All rows are already copied into CityModel objects, so the database is closed right
        // away.
        database.close();
        letterListView
                .setOnTouchingLetterChangedListener(new LetterTouchListener());
        // This map is replaced again by CityListAdapter's constructor inside showCityList.
        cityIndexMap = new HashMap<String, Integer>();
        handler = new Handler();
        hideOverlayRunnable = new HideOverlayRunnable();
        // The overlay must exist before any letter touch, because LetterTouchListener writes to
        // it.
        createOverlay();
        showCityList(cities);
        mCityLit.setOnItemClickListener(new CityItemClickListener());

    }

    @Override
    public void initData() {

    }

    @Override
    public void left_1_click(boolean close) {
        super.left_1_click(close);

    }

    /**
     * A null list leaves the ListView without an adapter, showing only the header.
     */
    private void showCityList(List<CityModel> citys) {
        if (citys != null) {
            cityAdapter = new CityListAdapter(this, citys);
            mCityLit.setAdapter(cityAdapter);
        }
    }

    private void addHeaderViews() {

        // ListView children, headers included, need AbsListView layout params.
        ViewGroup.LayoutParams view = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View headerView = View.inflate(this, R.layout.header_view, null);
        headerView.setLayoutParams(view);

        chinaLayout = (RelativeLayout) headerView.findViewById(R.id.rl_china);
        chinaLayout.setOnClickListener(this);
        macauLayout = (RelativeLayout) headerView.findViewById(R.id.rl_aomen);
        macauLayout.setOnClickListener(this);
        hongKongLayout = (RelativeLayout) headerView
                .findViewById(R.id.rl_xianggang);
        hongKongLayout.setOnClickListener(this);
        taiwanLayout = (RelativeLayout) headerView.findViewById(R.id.rl_taiwan);
        taiwanLayout.setOnClickListener(this);
        japanLayout = (RelativeLayout) headerView.findViewById(R.id.rl_japan);
        japanLayout.setOnClickListener(this);
        americaLayout = (RelativeLayout) headerView
                .findViewById(R.id.rl_america);
        americaLayout.setOnClickListener(this);
        koreaLayout = (RelativeLayout) headerView.findViewById(R.id.rl_hanguo);
        koreaLayout.setOnClickListener(this);
        australiaLayout = (RelativeLayout) headerView
                .findViewById(R.id.rl_australia);
        australiaLayout.setOnClickListener(this);
        singaporeLayout = (RelativeLayout) headerView
                .findViewById(R.id.rl_singapore);
        singaporeLayout.setOnClickListener(this);
        canadaLayout = (RelativeLayout) headerView.findViewById(R.id.rl_canada);
        canadaLayout.setOnClickListener(this);
        franceLayout = (RelativeLayout) headerView.findViewById(R.id.rl_france);
        franceLayout.setOnClickListener(this);
        malaysiaLayout = (RelativeLayout) headerView
                .findViewById(R.id.rl_malaysia);
        malaysiaLayout.setOnClickListener(this);
        russiaLayout = (RelativeLayout) headerView.findViewById(R.id.rl_russia);
        russiaLayout.setOnClickListener(this);
        germanyLayout = (RelativeLayout) headerView
                .findViewById(R.id.rl_germany);
        germanyLayout.setOnClickListener(this);
        thailandLayout = (RelativeLayout) headerView
                .findViewById(R.id.rl_thailand);
        thailandLayout.setOnClickListener(this);
        mCityLit.addHeaderView(headerView);
    }

    /**
     * Not focusable and not touchable, so touches pass through to the list; the overlay starts
     * invisible and is shown only while letters are being touched.
     */
    private void createOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlayText = (TextView) inflater.inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayText, layoutParams);
    }

    @Override
    public void onDestroy() {
        // The pending hide is cancelled first so it cannot run against the view that removeView
        // takes out of the window manager next.
        handler.removeCallbacks(hideOverlayRunnable);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(overlayText);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each header row fills in a fixed code, name and sort letter; an unmatched id still
        // returns an empty model.
        CityModel model = new CityModel();
        switch (v.getId()) {
            case R.id.rl_china:
                model.setAreaCode("+86");
                model.setCityName("中国大陆");
                model.setNameSort("C");
                break;

            case R.id.rl_aomen:
                model.setAreaCode("+853");
                model.setCityName("中国澳门");
                model.setNameSort("A");
                break;

            case R.id.rl_xianggang:
                model.setAreaCode("+852");
                model.setCityName("中国香港");
                model.setNameSort("X");
                break;

            case R.id.rl_taiwan:
                model.setAreaCode("+886");
                model.setCityName("中国台湾");
                model.setNameSort("T");
                break;

            case R.id.rl_japan:
                model.setAreaCode("+81");
                model.setCityName("日本");
                model.setNameSort("J");
                break;

            case R.id.rl_america:
                model.setAreaCode("+1");
                model.setCityName("美国");
                model.setNameSort("A");
                break;

            case R.id.rl_hanguo:
                model.setAreaCode("+82");
                model.setCityName("韩国");
                model.setNameSort("H");
                break;

            case R.id.rl_australia:
                model.setAreaCode("+61");
                model.setCityName("澳大利亚");
                model.setNameSort("A");
                break;

            case R.id.rl_singapore:
                model.setAreaCode("+65");
                model.setCityName("新加坡");
                model.setNameSort("X");
                break;

            case R.id.rl_canada:
                model.setAreaCode("+1");
                model.setCityName("加拿大");
                model.setNameSort("C");
                break;

            case R.id.rl_france:
                model.setAreaCode("+33");
                model.setCityName("法国");
                model.setNameSort("F");
                break;

            case R.id.rl_malaysia:
                model.setAreaCode("+60");
                model.setCityName("马来西亚");
                model.setNameSort("M");
                break;

            case R.id.rl_russia:
                model.setAreaCode("+7");
                model.setCityName("俄罗斯");
                model.setNameSort("R");
                break;

            case R.id.rl_germany:
                model.setAreaCode("+49");
                model.setCityName("德国");
                model.setNameSort("G");
                break;

            case R.id.rl_thailand:
                model.setAreaCode("+66");
                model.setCityName("泰国");
                model.setNameSort("T");
                break;

            default:
                break;
        }
        Intent data = new Intent();
        data.putExtra("citymodel", model);
        // Same result code and extra key as a list row tap, so the caller handles both paths the
        // same way.
        setResult(87, data);
        finish();
    }

    public class LetterTouchListener implements
            MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no city are ignored. If "C" first appears at city index 5, the list
            // moves to ListView position 6, past the header at 0, and the overlay shows
            // sectionLetters[5], which is "C".
            if (cityIndexMap.get(s) != null) {
                int index = cityIndexMap.get(s);
                mCityLit.setSelection(index + 1);
                overlayText.setText(sectionLetters[index]);
                overlayText.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideOverlayRunnable);
                // Each new letter cancels the pending hide and schedules it again, so the overlay
                // stays up while the finger keeps moving and disappears 700 ms after the last
                // change.
                handler.postDelayed(hideOverlayRunnable, 700);
            }
        }
    }

    public class HideOverlayRunnable implements Runnable {
        @Override
        public void run() {
            overlayText.setVisibility(View.GONE);
        }
    }

    public class CityListAdapter extends BaseAdapter {
        public List<CityModel> cities;
        public LayoutInflater mInflater;

        public CityListAdapter(Context context, List<CityModel> cities) {
            mInflater = LayoutInflater.from(context);
            this.cities = cities;

            // 建立首字母到列表位置的索引
            cityIndexMap = new HashMap<String, Integer>();
            // The constructor rewrites the activity's index fields, so they always match the list
            // held by the current adapter.
            sectionLetters = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                String currentCityName = cities.get(i).getNameSort();
                // The first row is compared with " ", so it always opens a section. With sort
                // letters A, A, B the map becomes {A:0, B:2} and sectionLetters becomes [A, null,
                // B]; this relies on queryCities returning rows ordered by NameSort.
                String previewCityName = (i - 1) >= 0 ? cities.get(i - 1)
                        .getNameSort() : " ";
                if (!previewCityName.equals(currentCityName)) {
                    String nameByAlpha = cities.get(i).getNameSort();
                    cityIndexMap.put(nameByAlpha, i);
                    sectionLetters[i] = nameByAlpha;
                }
            }
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; no stable ids come from the data.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; its child views are
            // cached in a ViewHolder kept as the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.alphaText = (TextView) convertView
                        .findViewById(R.id.alpha);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.codeText = (TextView) convertView.findViewById(R.id.code);
                holder.itemTopLine = convertView.findViewById(R.id.view_item_top_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(cities.get(position).getCityName());
            holder.codeText.setText(cities.get(position).getAreaCode());
            String currentStr = cities.get(position).getNameSort();
            String previewStr = (position - 1) >= 0 ? cities.get(position - 1)
                    .getNameSort() : " ";
            // Same section rule as the constructor: the first row of a letter shows the letter
            // header and hides the top divider, and every other row does the reverse.
            if (!previewStr.equals(currentStr)) {
                holder.alphaText.setVisibility(View.VISIBLE);
                holder.alphaText.setText(currentStr);
                holder.itemTopLine.setVisibility(View.GONE);
            } else {
                holder.alphaText.setVisibility(View.GONE);
                holder.itemTopLine.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView alphaText;
            public TextView nameText;
            public TextView codeText;
            public View itemTopLine;
        }
    }

    public class CityItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Position 0 is the header view. With a header present, the ListView's adapter is a
            // header-wrapping adapter, so getItem(position) returns cities[position - 1].
            if (position != 0) {
                CityModel cityPick = (CityModel) mCityLit.getAdapter()
                        .getItem(position);
                Intent data = new Intent();
                data.putExtra("citymodel", cityPick);
                setResult(87, data);
                finish();
            }
        }
    }

    /**
     * Reads every T_City row in NameSort order into CityName, NameSort and AreaCode. That order is
     * what keeps each letter's rows contiguous for the index.
     */
    private ArrayList<CityModel> queryCities() {
        ArrayList<CityModel> citys = new ArrayList<CityModel>();
        Cursor cursor = database.rawQuery(
                "SELECT * FROM T_City ORDER BY NameSort", null);
        // Each position is visited by index and the cursor is closed after the loop; an empty
        // table yields an empty list.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            CityModel city = new CityModel();
            city.setCityName(cursor.getString(cursor.getColumnIndex("CityName")));
            city.setNameSort(cursor.getString(cursor.getColumnIndex("NameSort")));
            city.setAreaCode(cursor.getString(cursor.getColumnIndex("AreaCode")));
            citys.add(city);
        }
        cursor.close();
        return citys;
    }


}
