/*
 * Builds the Bluetooth printer settings screen, which reads and writes the shared "Print_setting"
 * preferences: the print count, two paper-width switches stored as trade80 and trade110, and the
 * linked device name under blueToothDevice. onCreateView inflates the layout and calls initViews,
 * which must run before any click because it creates the preferences and editor fields that the
 * listener and refreshLinkedDevice use. A single BluetoothClickListener serves the five clickable
 * views and tells them apart by view id. onResume rereads blueToothDevice, so the label shows any
 * value stored while this fragment was paused.
 */
package app.printer.settings;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.media.UiUtils;

import com.caldetix.sjq.printer.PrinterSettingActivity;
import com.caldetix.sjq.shop.PrintActivity;
import com.caldetix.sjq.shop.R;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BluetoothSettingsFragment extends Fragment {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public EditText orderEditText;
    public TextView linkedDeviceText;
    public Button detectionBtn;
    public Button printTestButton;
    public ImageView switch80;
    public ImageView switch110;

    public PopupWindow popupWindow;
    public int screenWidth;
    public int screenHeight;
    public DisplayMetrics displayMetrics;

    public View bluetoothView;
    public View checkBoxView;
    public List<String> devices = new ArrayList<>();

    public Button saveButton;
    public ListView deviceListView;

    /**
     * Appends ten generated labels to the shared devices list and binds a new adapter to it. Each
     * call adds ten more entries, because the list is never cleared.
     */
    public void loadDevices() {
        for (int i = 0; i < 10; i++) {
            devices.add("标题" + i);
        }
        DeviceListAdapter adapter = new DeviceListAdapter(devices, getActivity());
        deviceListView.setAdapter(adapter);
    }

    /**
     * 初始化可以配对设备的listView
     */
    public void initDeviceList(View view) {
        // The list is looked up in checkBoxView, the separately inflated layout, not in the view
        // that onCreateView returns.
        deviceListView = view.findViewById(R.id.check_box_paired_devices);
        loadDevices();
    }

    public class BluetoothClickListener implements View.OnClickListener {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.blue_tooth_scanner_btn) {
                // 试试跳转
                Intent intent=new Intent(getContext(),PrinterSettingActivity.class);
                startActivity(intent);
            } else if (view.getId() == R.id.blue_tooth_print_test) {
                // The cast assumes the host activity is a PrintActivity. The argument passed to
                // connectPrinter follows the width flags: with neither set it is null, with
                // trade80 set it is false, and otherwise, meaning only trade110 is set, it is
                // true.
                PrintActivity pactivity = (PrintActivity) getActivity();
                boolean trade80 = preferences.getBoolean("trade80", false);
                boolean trade110 = preferences.getBoolean("trade110", false);
                if (!trade80 && !trade110) {
                    pactivity.connectPrinter(null);
                } else if(trade80){
                    pactivity.connectPrinter(false);
                } else {
                    pactivity.connectPrinter(true);
                }
            } else if (view.getId() == R.id.blue_tooth_save) {
                String order = orderEditText.getText().toString();
                int printNum;
                // Text that is not a whole number, including an empty field, returns without
                // saving and without a toast.
                try {
                    printNum = Integer.parseInt(order);
                } catch (NumberFormatException e) {
                    return;
                }
                // A count of zero or less leaves the stored printNum unchanged. The success toast
                // is still shown, for example after entering 0.
                if (printNum > 0) {
                    editor.putInt("printNum", printNum);
                    editor.commit();
                }
                Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            } else if (view.getId() == R.id.bashi_switch) {
                // The two width switches are exclusive. Turning trade80 on turns trade110 off and
                // clears the pcPrint and portPrint flags kept by the network settings screen, so
                // only one output mode stays enabled.
                if (preferences.getBoolean("trade80", false)) {
                    switch80.setImageResource(R.drawable.print_switch);
                    editor.putBoolean("trade80", false);
                    editor.commit();
                } else {
                    switch80.setImageResource(R.drawable.kaiguan2);
                    editor.putBoolean("trade80", true);
                    if (preferences.getBoolean("trade110", false)) {
                        switch110.setImageResource(R.drawable.print_switch);
                        editor.putBoolean("trade110", false);
                    }
                    editor.putBoolean("pcPrint", false);
                    editor.putBoolean("portPrint", false);
                    editor.commit();
                }
                // Toggling in either direction forgets the linked device, so a device must be
                // chosen again after any width change.
                linkedDeviceText.setText("暂无");
                editor.putString("blueToothDevice", null);
                editor.commit();

            } else if (view.getId() == R.id.yibaiyi_switch) {
                // Mirror of the trade80 branch, with the roles of the two switches swapped.
                if (preferences.getBoolean("trade110", false)) {
                    switch110.setImageResource(R.drawable.print_switch);
                    editor.putBoolean("trade110", false);
                    editor.commit();
                } else {
                    switch110.setImageResource(R.drawable.kaiguan2);
                    editor.putBoolean("trade110", true);
                    if (preferences.getBoolean("trade80", false)) {
                        BluetoothSettingsFragment.this.switch80.setImageResource(R.drawable.print_switch);
                        BluetoothSettingsFragment.this.editor.putBoolean("trade80", false);
                    }
                    BluetoothSettingsFragment.this.editor.putBoolean("pcPrint", false);
                    BluetoothSettingsFragment.this.editor.putBoolean("portPrint", false);
                    BluetoothSettingsFragment.this.editor.commit();
                }
                // As with the other switch, the stored device is cleared whether trade110 was
                // turned on or off.
                linkedDeviceText.setText("暂无");
                editor.putString("blueToothDevice", null);
                editor.commit();
            }
        }
    }

    /**
     * Shows one device label per row, reading straight from the list it was given, so later
     * changes to that list appear once the list view redraws.
     */
    public class DeviceListAdapter extends BaseAdapter {
        public List<String> items;
        public Context context;

        public DeviceListAdapter(List<String> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflates a row layout only when no recycled view is passed in. Otherwise the
                // recycled row is reused and just has its text replaced.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_blue_equipment, null);
            }
            TextView tvDevice = (TextView) view.findViewById(R.id.tv_device_name);
            tvDevice.setText(items.get(i));
            return view;
        }
    }

    public final void initViews(View view) {
        // Both settings fragments open this same preferences file, so keys such as printNum,
        // trade80 and pcPrint are shared between them.
        preferences = getActivity().getSharedPreferences("Print_setting", Context.MODE_PRIVATE);
        editor = this.preferences.edit();

        popupWindow = new PopupWindow();
        displayMetrics = new DisplayMetrics();
        bluetoothView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_blue_tooth, null);
        checkBoxView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_check_box, null);

        linkedDeviceText = view.findViewById(R.id.show_linked_blue_tooth);
        detectionBtn = view.findViewById(R.id.blue_tooth_scanner_btn);
        printTestButton = view.findViewById(R.id.blue_tooth_print_test);
        saveButton = view.findViewById(R.id.blue_tooth_save);
        orderEditText = view.findViewById(R.id.blue_tooth_order_editText);

        // -1 serves as the "never saved" marker. In that case the field shows 1 as its default.
        int printNum = preferences.getInt("printNum", -1);
        if (printNum != -1) {
            orderEditText.setText(printNum + "");
        } else {
            orderEditText.setText("1");
        }

        switch80 = (ImageView) view.findViewById(R.id.bashi_switch);
        switch110 = (ImageView) view.findViewById(R.id.yibaiyi_switch);
        // The switch images are set from the stored flags, so the drawable kaiguan2 means on and
        // print_switch means off throughout this class.
        if (preferences.getBoolean("trade80", false)) {
            switch80.setImageResource(R.drawable.kaiguan2);
        } else {
            switch80.setImageResource(R.drawable.print_switch);
        }
        if (preferences.getBoolean("trade110", false)) {
            switch110.setImageResource(R.drawable.kaiguan2);
        } else {
            switch110.setImageResource(R.drawable.print_switch);
        }

        screenWidth = UiUtils.getScreenWidth(getActivity().getWindowManager(), displayMetrics);
        screenHeight = UiUtils.getScreenHeight(getActivity().getWindowManager(), displayMetrics);

        BluetoothClickListener clickListener = new BluetoothClickListener();
        detectionBtn.setOnClickListener(clickListener);
        printTestButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        switch80.setOnClickListener(clickListener);
        switch110.setOnClickListener(clickListener);

        initDeviceList(checkBoxView);

        refreshLinkedDevice();
    }

    /**
     * Shows the stored device name. A null or empty value falls back to the placeholder text also
     * written by the switch handlers.
     */
    public void refreshLinkedDevice() {
        String device = preferences.getString("blueToothDevice", null);
        if (StringUtils.isNotEmpty(device)) {
            linkedDeviceText.setText(device);
        } else {
            linkedDeviceText.setText("暂无");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blue_tooth, null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLinkedDevice();
    }
}
