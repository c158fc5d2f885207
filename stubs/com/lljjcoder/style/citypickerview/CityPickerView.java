// Stand-in for the citypicker library (not served): a dialog of three linked wheels over a small built-in region list.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerView {
    /** Each province: its name, then one row per city: the city's name followed by its districts. */
    private static final String[][][] REGIONS = {
            {{"陕西省"}, {"西安市", "雁塔区", "碑林区", "莲湖区", "未央区", "长安区"}, {"宝鸡市", "渭滨区", "金台区"}, {"咸阳市", "秦都区", "渭城区"}},
            {{"北京市"}, {"北京市", "东城区", "西城区", "朝阳区", "海淀区"}},
            {{"上海市"}, {"上海市", "黄浦区", "徐汇区", "浦东新区"}},
            {{"广东省"}, {"广州市", "天河区", "越秀区", "海珠区"}, {"深圳市", "南山区", "福田区", "罗湖区"}},
            {{"四川省"}, {"成都市", "武侯区", "锦江区", "青羊区"}, {"绵阳市", "涪城区", "游仙区"}},
            {{"浙江省"}, {"杭州市", "西湖区", "上城区", "拱墅区"}, {"宁波市", "海曙区", "鄞州区"}},
    };
    /** Hong Kong, Macao and Taiwan, listed when the config asks for them. */
    private static final String[][][] GAT = {
            {{"香港特别行政区"}, {"香港", "中西区", "湾仔区", "油尖旺区"}},
            {{"澳门特别行政区"}, {"澳门", "花地玛堂区", "大堂区"}},
            {{"台湾省"}, {"台北市", "中正区", "大安区"}},
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The wheels are NumberPickers shown in an AlertDialog, over the short region list above. The
     * citypicker library instead shows its own wheel views in a popup window and draws on its
     * bundled data for all of China's regions.
     */
    public void showCityPicker() {
        final List<String[][]> regions = new ArrayList<>(Arrays.asList(REGIONS));
        if (config.isShowGAT()) {
            regions.addAll(Arrays.asList(GAT));
        }
        final NumberPicker provinceWheel = newWheel();
        final NumberPicker cityWheel = newWheel();
        final NumberPicker districtWheel = newWheel();

        String[] provinces = new String[regions.size()];
        for (int i = 0; i < provinces.length; i++) {
            provinces[i] = regions.get(i)[0][0];
        }
        int p = indexOf(provinces, config.getProvince());
        String[] cities = cities(regions.get(p));
        int c = indexOf(cities, config.getCity());
        String[] districts = districts(regions.get(p)[c + 1]);
        fill(provinceWheel, provinces, p, config.isProvinceCyclic());
        fill(cityWheel, cities, c, config.isCityCyclic());
        fill(districtWheel, districts, indexOf(districts, config.getDistrict()), config.isDistrictCyclic());

        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityWheel, cities(regions.get(newVal)), 0, config.isCityCyclic());
                fill(districtWheel, districts(regions.get(newVal)[1]), 0, config.isDistrictCyclic());
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String[] city = regions.get(provinceWheel.getValue())[newVal + 1];
                fill(districtWheel, districts(city), 0, config.isDistrictCyclic());
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, districtWheel}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        TextView title = new TextView(context);
        title.setText(config.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleTextSize());
        title.setTextColor(Color.parseColor(config.getTitleTextColor()));
        title.setBackgroundColor(Color.parseColor(config.getTitleBackgroundColor()));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setNegativeButton(config.getCancelText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton(config.getConfirmText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String[][] province = regions.get(provinceWheel.getValue());
                        String[] city = province[cityWheel.getValue() + 1];
                        listener.onSelected(new ProvinceBean(province[0][0]), new CityBean(city[0]),
                                new DistrictBean(city[districtWheel.getValue() + 1]));
                    }
                })
                .show();
        styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), config.getCancelTextColor(), config.getCancelTextSize());
        styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), config.getConfirmTextColor(), config.getConfirmTextSize());
    }

    private NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    private static String[] cities(String[][] province) {
        String[] names = new String[province.length - 1];
        for (int i = 0; i < names.length; i++) {
            names[i] = province[i + 1][0];
        }
        return names;
    }

    private static String[] districts(String[] city) {
        return Arrays.copyOfRange(city, 1, city.length);
    }

    /** The index of the name in the list, or 0 when it is not there. */
    private static int indexOf(String[] names, String name) {
        int i = Arrays.asList(names).indexOf(name);
        return Math.max(i, 0);
    }

    private static void fill(NumberPicker wheel, String[] values, int index, boolean cyclic) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(index);
        wheel.setWrapSelectorWheel(cyclic);
    }

    private static void styleButton(Button button, String color, int size) {
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
