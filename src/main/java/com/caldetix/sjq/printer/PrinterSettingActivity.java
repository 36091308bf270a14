/*
 * Lets the user pick a paired Bluetooth printer from a list, save its name and test a connection
 * to it. On every resume the list is refilled from BluetoothUtil.getPairedDevices(), and each row
 * gets a checkbox and a click handler that saves the chosen device name under "blueToothDevice" in
 * the "Print_setting" preferences. The selected index mSelectedPosition is shared by the row
 * handlers, the adapter, clear() and the test button. It must therefore index the same order the
 * adapter was filled in. The buttons open the system Bluetooth settings, start a connect task
 * through the base activity, or close the screen.
 */
package com.caldetix.sjq.printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.shop.R;

import java.util.ArrayList;
import java.util.List;

public class PrinterSettingActivity extends BasePrintActivity implements View.OnClickListener {

    private TitleBar titleBar;
    public ListView mLvPairedDevices;
    public boolean bigPrint;//true 110蓝牙打印机，false 80蓝牙打印机
    public Button mBtnSetting;
    public Button mBtnTest;
    public Button mBtnPrintSave;
    public DeviceListAdapter mAdapter;
    public static final int TASK_TYPE_CONNECT = 1;
    public static final int TASK_TYPE_PRINT = 2;
    /**
     * -1 means nothing is selected, and connectDevice then only shows a toast; row clicks set it
     * to the adapter position.
     */
    public int mSelectedPosition = -1;
    public String deviceName;
    public SharedPreferences.Editor editor;
    public boolean useBuyPrice;
    public SharedPreferences shareDis;
    /**
     * getView appends each row view it returns to this list, so clear() can walk the rows; a
     * recycled view may be appended again on each bind.
     */
    private List viewHolderArr;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initViews installs the adapter, because getView appends to this list.
        viewHolderArr = new ArrayList();
        setContentView(R.layout.activity_printer_setting);
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        this.initViews();
    }


    /**
     * Looks up the selected device in the adapter and hands it with the task type to the base
     * class, e.g. TASK_TYPE_CONNECT from the test button.
     */
    private void connectDevice(int taskType) {
        if (mSelectedPosition >= 0) {
            BluetoothDevice device = mAdapter.getItem(mSelectedPosition);
            if (device != null) {
                super.connectDevice(device, taskType);
            }
        } else {
            Toast.makeText(this, "还未选择打印设备", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refilling on each resume picks up devices paired in the system settings screen that
        // btn_goto_setting opens.
        this.fillAdapter();
    }

    private void fillAdapter() {
        List<BluetoothDevice> deviceList = BluetoothUtil.getPairedDevices();
        // Clearing first keeps repeated resumes from adding the same devices twice.
        mAdapter.clear();
        mAdapter.addAll(deviceList);
        refreshButtonText(deviceList);
    }

    private void initViews() {
        shareDis = getSharedPreferences("Print_setting", 0);
        editor = shareDis.edit();
        boolean tradeA4 = shareDis.getBoolean("trade80", false);
        boolean tradeA5 = shareDis.getBoolean("trade110", false);
        // If neither flag is set, a toast asks for a printer type and bigPrint keeps its default
        // false. If trade80 is set it wins, even when trade110 is also true.
        if (tradeA4 == false && tradeA5 == false) {
            Toast.makeText(PrinterSettingActivity.this, "请先选择打印机类别！", Toast.LENGTH_SHORT).show();
        } else if (tradeA4) {
            bigPrint = false;
        } else {
            bigPrint = true;
        }

        this.titleBar = (TitleBar) findViewById(R.id.blueTooth_select_title_bar);
        this.titleBar.setName("选择设备");

        this.titleBar.setLineVisiable(true);
        this.titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.mLvPairedDevices = (ListView) this.findViewById(R.id.lv_paired_devices);
        this.mBtnSetting = (Button) this.findViewById(R.id.btn_goto_setting);
        this.mBtnTest = (Button) this.findViewById(R.id.btn_test_conntect);
        this.mBtnPrintSave = (Button) this.findViewById(R.id.btn_save);
        this.mLvPairedDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedPosition = position;
                // Rebinding makes getView check only the row whose position equals
                // mSelectedPosition.
                mAdapter.notifyDataSetChanged();
                List<BluetoothDevice> deviceList = BluetoothUtil.getPairedDevices();
                // This reads a fresh paired list and relies on it having the same order as the
                // adapter's.
                deviceName = deviceList.get(position).getName();

            }
        });
        this.mBtnSetting.setOnClickListener(this);
        this.mBtnTest.setOnClickListener(this);
        this.mBtnPrintSave.setOnClickListener(this);

        this.mAdapter = new DeviceListAdapter(this);
        this.mLvPairedDevices.setAdapter(mAdapter);
    }

    /**
     * Click handler built per row in getView; position is that row's adapter position.
     */
    public class SelectDevice implements View.OnClickListener {

        private int position;
        private CheckBox cbDevice;

        public SelectDevice(int position, CheckBox cb_device) {
            this.position = position;
            this.cbDevice = cb_device;
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.blue_tooth_line) {
                List<BluetoothDevice> deviceList = BluetoothUtil.getPairedDevices();
                if (position >= 0) {
                    BluetoothDevice device = deviceList.get(position);
                    mSelectedPosition = position;
                    String name = device.getName();
                    // The stored value is the device name, and commit writes it before returning.
                    editor.putString("blueToothDevice", name);
                    editor.commit();
                    cbDevice.setChecked(true);
                    // After this row is checked, clear() unchecks every other recorded row.
                    clear();
                }

            }
        }
    }

    /**
     * This unchecks the box in every recorded row view except those bound to
     * mSelectedPosition.
     */
    public void clear() {
        for (int i = 0; i < viewHolderArr.size(); i++) {
            CheckBox cbDeviceChild = ((View) viewHolderArr.get(i)).findViewById(R.id.cb_device);
            // The tag is the Integer position set in getView, so it is compared with equals. With
            // 2 selected, the row tagged 2 stays checked and the row tagged 0 is unchecked.
            if (!Integer.valueOf(mSelectedPosition).equals(cbDeviceChild.getTag())) {
                cbDeviceChild.setChecked(false);
            }
        }
    }


    private void refreshButtonText(List<BluetoothDevice> deviceList) {
        // A non-empty list shows "pair more devices"; an empty one shows "no printer paired yet,
        // go to settings".
        if (deviceList.size() > 0) {
            this.mBtnSetting.setText("配对更多设备");
        } else {
            this.mBtnSetting.setText("还未配对打印机，去设置");
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_goto_setting) {
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            this.startActivity(intent);
        } else if (v.getId() == R.id.btn_test_conntect) {
            this.connectDevice(TASK_TYPE_CONNECT);
        } else if (v.getId() == R.id.btn_save) {
            // Saving only closes the screen, since a row click has already stored the choice.
            finish();
        }
    }

    @Override
    public void onConnected(BluetoothSocket socket, int taskType) {

        // A connect-only task, as started by the test button, takes no action here.
        if (taskType == TASK_TYPE_PRINT) {
            Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gongyingshang_3);
        }
    }

    /**
     * 蓝牙配对列表 Adapter
     */
    public class DeviceListAdapter extends ArrayAdapter<BluetoothDevice> {

        public DeviceListAdapter(Context context) {
            // The resource id is 0 because getView inflates its own row layout.
            super(context, 0);
        }

        @Override
        public View getView(int p, View v, ViewGroup parent) {
            BluetoothDevice device = getItem(p);
            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_bluetooth_device, parent, false);

            }
            RelativeLayout blueToothLine = v.findViewById(R.id.blue_tooth_line);
            TextView tvDeviceName = (TextView) v.findViewById(R.id.tv_device_name);
            CheckBox cbDevice = v.findViewById(R.id.cb_device);
            // The position tag is what clear() uses to keep the selected row checked.
            cbDevice.setTag(p);
            cbDevice.setChecked(p == mSelectedPosition);
            tvDeviceName.setText(device.getName());
            // A new handler is set on each bind, so a recycled view always carries its current
            // position.
            blueToothLine.setOnClickListener(new SelectDevice(p, cbDevice));
            viewHolderArr.add(v);

            return v;
        }

    }

}
