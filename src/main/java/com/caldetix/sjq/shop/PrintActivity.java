/*
 * Runs the print settings screen. Two tabs switch between Bluetooth and network settings
 * fragments, a third button opens a sales print screen, and the screen can run a test print on a
 * saved Bluetooth printer. initViews loads the saved printer type from the Print_setting
 * preferences into trade110Selected. connectPrinter records a type, looks up the saved device
 * among the paired devices and asks the base class to connect with type 2. The overridden
 * onConnected then gets the socket, reads order options and builds a PrintTradeFactory that runs
 * printTestTrade110 or printTestTrade80. Toasts report a missing type, device or socket.
 */
package com.caldetix.sjq.shop;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.media.StatusBarUtil;
import app.printer.settings.BluetoothSettingsFragment;
import app.printer.settings.NetworkSettingsFragment;

import app.widget.dialog.loading.view.LoadingDialog;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.printer.BasePrintActivity;
import com.caldetix.sjq.printer.BluetoothUtil;
import com.caldetix.sjq.printer.PrintTitleAndQRCodeDTO;
import com.caldetix.sjq.printer.PrintTradeFactory;
import com.caldetix.sjq.printer.SalesPrintActivity;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class PrintActivity extends BasePrintActivity {

  public TitleBar titleBar;
  public Button buyButton;
  public Button bluetoothButton;
  public Button networkButton;
  public LinearLayout selectPrintSettingLayout;
  public View networkUnderline;
  public View bluetoothUnderline;
  /**
   * Opened in initViews. It holds the trade80 and trade110 flags, the saved Bluetooth device name
   * and printNum.
   */
  public SharedPreferences printSettingPrefs;
  /**
   * Assigned only in onConnected, so createPrintTitleDto, which reads it, depends on being called
   * after that assignment.
   */
  public SharedPreferences orderSettingPrefs;
  public SharedPreferences.Editor prefsEditor;
  public BluetoothSettingsFragment bluetoothFragment;
  public NetworkSettingsFragment networkFragment;
  // null when no printer type is chosen, true for trade110, false for trade80
  public Boolean trade110Selected;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_print);
    StatusBarUtil.setStatusBar(this, true, R.color.base_background_color);
    initViews();
  }

  public void initClickListeners() {
    // Each button gets its own instance. The listener keeps no state and branches on the view ID.
    bluetoothButton.setOnClickListener(new PrintTabClickListener());
    networkButton.setOnClickListener(new PrintTabClickListener());
    buyButton.setOnClickListener(new PrintTabClickListener());
  }

  public final void initViews() {
    selectPrintSettingLayout = (LinearLayout) findViewById(R.id.select_print_setting);
    titleBar = (TitleBar) findViewById(R.id.print_setting_titleBar);
    buyButton = (Button) findViewById(R.id.print_setting_buy);
    bluetoothButton = (Button) findViewById(R.id.print_setting_blue_tooth);
    networkButton = (Button) findViewById(R.id.print_setting_network_mouth);
    bluetoothUnderline = findViewById(R.id.print_setting_blue_tooth_underLine);
    networkUnderline = findViewById(R.id.print_setting_network_mouth_underLine);
    bluetoothFragment = new BluetoothSettingsFragment();
    networkFragment = new NetworkSettingsFragment();
    // Both fragments are created once above and reused on every tab switch rather than recreated.
    // The Bluetooth fragment is the one shown first.
    getFragmentManager().beginTransaction()
        .replace(R.id.print_setting_fragment, bluetoothFragment)
        .commitAllowingStateLoss();
    initTitleBar();
    initClickListeners();
    printSettingPrefs = getSharedPreferences("Print_setting", Activity.MODE_PRIVATE);
    prefsEditor = printSettingPrefs.edit();
    boolean trade80 = printSettingPrefs.getBoolean("trade80", false);
    boolean trade110 = printSettingPrefs.getBoolean("trade110", false);
    // If both flags are true, trade80 is checked first and wins, so trade110Selected becomes
    // false. If trade80 is false and trade110 is true, it becomes true. If neither flag is set, it
    // stays null and a toast asks for a printer type.
    if (trade80 == false && trade110 == false) {
      trade110Selected = null;
      Toast.makeText(this, "请先选择打印机类别！", Toast.LENGTH_SHORT).show();
    } else if (trade80) {
      trade110Selected = false;
    } else {
      trade110Selected = true;
    }
  }

  public final void initTitleBar() {
    titleBar.setName(getResources().getString(R.string.print_setting));
    titleBar.setLineVisiable(true);
    titleBar.addBackListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void onConnected(BluetoothSocket mSocket, int mConnectionType) {
    // A blank saved device name skips printing; the loading dialog is only dismissed and a toast
    // is shown. The dialog and the toasts are handled through runOnUiThread so they are touched on
    // the main thread.
    String printDeviceName = printSettingPrefs.getString("blueToothDevice", null);
    orderSettingPrefs = getSharedPreferences("Order_setting", Activity.MODE_PRIVATE);
    //判断是否组合规格销售单是否使用颜色尺码模式(默认不勾选)
    boolean colorAndSize = orderSettingPrefs.getBoolean("ColorAndSize", false);
    //判断是否组合规格销售单是否使用分割线
    boolean useDivider = orderSettingPrefs.getBoolean("UseDivider", false);
    if (StringUtils.isNotBlank(printDeviceName)) {
      // Only connection type 2, the value connectPrinter passes to connectDevice, leads to
      // printing. Any other type returns without doing anything.
      if (mConnectionType == 2) {
        //物理打印
        int threadNumber = printSettingPrefs.getInt("printNum", -1);
        // A null socket leaves nothing to print to. The loading dialog shown by connectPrinter is
        // dismissed, and the user is asked to check that the printer is on.
        if (mSocket == null) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              LoadingDialog.dismissLoading();
              Toast.makeText(PrintActivity.this, "请确认打印是否开启!", Toast.LENGTH_LONG).show();
            }
          });
          return;
        }
        PrintTradeFactory printTradeFactory = new PrintTradeFactory(mSocket, threadNumber,
            printDeviceName, colorAndSize, useDivider);
        // The DTO is built after orderSettingPrefs has been assigned above, because
        // createPrintTitleDto reads the trade barcode flag from it.
        PrintTitleAndQRCodeDTO printTitleDTO = createPrintTitleDto();
        if (trade110Selected) {
          printTradeFactory.printTestTrade110(printTitleDTO);
        } else {
          printTradeFactory.printTestTrade80(printTitleDTO);
        }
      }
    } else {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          LoadingDialog.dismissLoading();
          Toast.makeText(PrintActivity.this, "请先连接打印设备!", Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

  /**
   * Stores the chosen type before checking it, so a null argument also clears trade110Selected.
   * The saved name is compared case-insensitively with each paired device's name. The first match
   * shows the loading dialog, starts a type 2 connection and returns. If a name is saved but no
   * paired device matches, the method ends without a toast or a connection.
   */
  public void connectPrinter(Boolean trade110) {
    this.trade110Selected = trade110;
    if (trade110 == null) {
      Toast.makeText(this, "请先选择打印机类别！", Toast.LENGTH_SHORT).show();
    } else {
      List<BluetoothDevice> mPairedDevices = BluetoothUtil.getPairedDevices();
      String setDeviceName = printSettingPrefs.getString("blueToothDevice", null);
      if (StringUtils.isNotBlank(setDeviceName) && mPairedDevices.size() > 0) {
        for (BluetoothDevice bluetoothDevice : mPairedDevices) {
          if (setDeviceName.equalsIgnoreCase(bluetoothDevice.getName())) {
            LoadingDialog.with(this).showLoading();
            super.connectDevice(bluetoothDevice, 2);
            return;
          }
        }
      } else if (mPairedDevices.size() > 0) {
        Toast.makeText(this, "请检查蓝牙,确定打印机是否已经连接", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(this, "请先选择设备", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Reads three title strings and three image values from the orCodeSetting preferences, each null
   * when unset. The PrintTradeBarCode flag comes from orderSettingPrefs, which must already have
   * been assigned by onConnected.
   */
  public PrintTitleAndQRCodeDTO createPrintTitleDto() {
    SharedPreferences qrCodePrefs =
        getSharedPreferences("orCodeSetting", Activity.MODE_PRIVATE);
    PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO = new PrintTitleAndQRCodeDTO();
    printTitleAndQRCodeDTO.setBitmapTitle1(qrCodePrefs.getString("weChatName", null));
    printTitleAndQRCodeDTO.setBitmapTitle2(qrCodePrefs.getString("aliPName", null));
    printTitleAndQRCodeDTO.setBitmapTitle3(qrCodePrefs.getString("weChatPName", null));
    printTitleAndQRCodeDTO.setBitmapUrl1(qrCodePrefs.getString("weChatImage", null));
    printTitleAndQRCodeDTO.setBitmapUrl2(qrCodePrefs.getString("aliPImage", null));
    printTitleAndQRCodeDTO.setBitmapUrl3(qrCodePrefs.getString("weChatPImage", null));
    printTitleAndQRCodeDTO.setIfPrintTradeBarcode(
        orderSettingPrefs.getBoolean("PrintTradeBarCode", false));
    return printTitleAndQRCodeDTO;
  }

  /**
   * A tab click swaps the fragment in print_setting_fragment and moves the highlight. The chosen
   * tab gets colorBtnStander text and a visible underline; the other gets colorFontDefault text
   * and a hidden underline. The buy button only opens SalesPrintActivity and leaves the tabs as
   * they are.
   */
  public class PrintTabClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.print_setting_blue_tooth) {
        networkButton.setTextColor(
            PrintActivity.this.getResources().getColor(R.color.colorFontDefault));
        networkUnderline.setVisibility(View.GONE);
        bluetoothUnderline.setVisibility(View.VISIBLE);
        bluetoothButton.setTextColor(
            PrintActivity.this.getResources().getColor(R.color.colorBtnStander));
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved, at the cost that the change may not be restored later.
        getFragmentManager().beginTransaction()
            .replace(R.id.print_setting_fragment, bluetoothFragment)
            .commitAllowingStateLoss();
      } else if (v.getId() == R.id.print_setting_network_mouth) {
        bluetoothButton.setTextColor(
            PrintActivity.this.getResources().getColor(R.color.colorFontDefault));
        bluetoothUnderline.setVisibility(View.GONE);
        networkUnderline.setVisibility(View.VISIBLE);
        networkButton.setTextColor(
            PrintActivity.this.getResources().getColor(R.color.colorBtnStander));
        getFragmentManager().beginTransaction()
            .replace(R.id.print_setting_fragment, networkFragment)
            .commitAllowingStateLoss();
      } else if (v.getId() == R.id.print_setting_buy) {
        startActivity(new Intent(PrintActivity.this, SalesPrintActivity.class));
      }
    }
  }
}
