/*
 * Builds the network printer settings screen, working on the same "Print_setting" preferences as
 * the Bluetooth screen. It edits a PC address, a print count and two mutually exclusive switches
 * stored as pcPrint and portPrint. onCreateView sets preferences and editor before calling
 * initViews, because initViews reads them at once. A single NetworkClickListener then handles the
 * test print, the save action and both switches by view id, committing every change right away.
 */
package app.printer.settings;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldetix.sjq.shop.R;

import app.trade.socket.TradeMessenger;

import org.apache.commons.lang3.StringUtils;

public class NetworkSettingsFragment extends Fragment {
    public SharedPreferences preferences;

    public Button printTestButton;
    public EditText orderCountEditText;
    public EditText ipEditText;
    public Button saveButton;
    public ImageView pcSwitch;
    public ImageView portSwitch;

    public SharedPreferences.Editor editor;

    public class NetworkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.netWork_mouth_print_test) {
                // Sends the sample to the saved pcIp on port 9100, not to the text currently in
                // the field, so an unsaved address edit is not used. With no saved address it
                // targets 127.0.0.1.
                TradeMessenger.sendSampleTrade(preferences.getString("pcIp", "127.0.0.1"), 9100);
            } else if (view.getId() == R.id.netWork_mouth_save) {
                int orderCount;
                try {
                    // A non-numeric count shows an error toast and saves nothing, including the
                    // IP. Unlike the Bluetooth screen, any integer is accepted here, so 0 or a
                    // negative value is stored as is.
                    orderCount = Integer.parseInt(orderCountEditText.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "请输入有效的份数", Toast.LENGTH_SHORT).show();
                    return;
                }
                String ip = ipEditText.getText().toString();
                editor.putInt("printNum", orderCount);
                // The IP is stored exactly as typed, with no format check. An empty field stores
                // an empty string.
                editor.putString("pcIp", ip);
                editor.commit();
                Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            } else if (view.getId() == R.id.zhenshi) {
                // Turning pcPrint on turns portPrint off and clears both Bluetooth width flags and
                // the linked device, leaving one output mode enabled. Turning it off changes only
                // pcPrint.
                if (preferences.getBoolean("pcPrint", false)) {
                    pcSwitch.setImageResource(R.drawable.print_switch);
                    editor.putBoolean("pcPrint", false);
                } else {
                    pcSwitch.setImageResource(R.drawable.kaiguan2);
                    editor.putBoolean("pcPrint", true);

                    portSwitch.setImageResource(R.drawable.print_switch);
                    editor.putBoolean("portPrint", false);
                    editor.putBoolean("trade110", false);
                    editor.putBoolean("trade80", false);
                    editor.putString("blueToothDevice", null);
                }
                editor.commit();
            } else if (view.getId() == R.id.portPrint) {
                // Same rule as the pcPrint switch, with the roles swapped: enabling port printing
                // disables PC printing and all Bluetooth settings.
                if (preferences.getBoolean("portPrint", false)) {
                    portSwitch.setImageResource(R.drawable.print_switch);
                    editor.putBoolean("portPrint", false);
                } else {
                    portSwitch.setImageResource(R.drawable.kaiguan2);
                    editor.putBoolean("portPrint", true);

                    pcSwitch.setImageResource(R.drawable.print_switch);
                    editor.putBoolean("pcPrint", false);

                    editor.putBoolean("trade110", false);
                    editor.putBoolean("trade80", false);
                    editor.putString("blueToothDevice", null);
                }
                editor.commit();
            }
        }
    }

    public final void initViews(View view) {
        ipEditText = (EditText) view.findViewById(R.id.netWork_mouth_ip);
        orderCountEditText = (EditText) view.findViewById(R.id.netWork_mouth_order_count);
        printTestButton = (Button) view.findViewById(R.id.netWork_mouth_print_test);
        saveButton = (Button) view.findViewById(R.id.netWork_mouth_save);
        pcSwitch = (ImageView) view.findViewById(R.id.zhenshi);
        portSwitch = (ImageView) view.findViewById(R.id.portPrint);

        if (preferences.getBoolean("pcPrint", false)) {
            pcSwitch.setImageResource(R.drawable.kaiguan2);
        } else {
            pcSwitch.setImageResource(R.drawable.print_switch);
        }

        if (preferences.getBoolean("portPrint", false)) {
            portSwitch.setImageResource(R.drawable.kaiguan2);
        } else {
            portSwitch.setImageResource(R.drawable.print_switch);
        }

        // A stored value of -1 or a missing key both show 1, matching the Bluetooth screen's
        // default for printNum.
        int num = preferences.getInt("printNum", -1);
        if (num != -1) {
            orderCountEditText.setText(num + "");
        } else {
            orderCountEditText.setText("1");
        }

        // A null or empty saved address leaves the field blank instead of showing the test-print
        // fallback address.
        String pcIp = preferences.getString("pcIp", null);
        if (StringUtils.isNotEmpty(pcIp)) {
            ipEditText.setText(pcIp);
        } else {
            ipEditText.setText(null);
        }

        NetworkClickListener listener = new NetworkClickListener();
        pcSwitch.setOnClickListener(listener);
        portSwitch.setOnClickListener(listener);
        printTestButton.setOnClickListener(listener);
        saveButton.setOnClickListener(listener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network_mouth, null);
        preferences = getActivity().getSharedPreferences("Print_setting", Context.MODE_PRIVATE);
        editor = preferences.edit();
        initViews(view);
        return view;
    }
}
