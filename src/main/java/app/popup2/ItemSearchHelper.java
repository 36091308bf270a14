/*
 * Turns an EditText into a kuanHao search box. Each single-character edit queries ItemDao, and the
 * matches are shown in a ListView inside a non-focusable dropdown. Tapping a row, or losing focus
 * with text that exactly matches a kuanHao, selects that item. Selection loads the full ItemDTO,
 * writes its kuanHao back into the field and sends what 1 with the item as obj to resultHandler;
 * gaining focus sends what 2. The constructor finds the field first, then builds the list, the
 * popup holding it and the DAO that the listeners need.
 */
package app.popup2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.media.DensityUtil;
import app.media.UiUtils;

import app.popup.adapter.GoodsNumberAdapter;

import com.caldetix.common.R;
import com.caldetix.sjq.SqliteDao.ItemDao;
import com.caldetix.sjq.SqliteDao.ItemDaoImpl;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import org.apache.commons.lang3.StringUtils;

import java.util.Collections;
import java.util.List;

public class ItemSearchHelper {
    // 成员变量声明及初始化
    public ListView listView;
    public ItemDao itemDao;
    public ItemDTO selectedItem;
    public PopupWindow dropdownWindow;
    public Context context;
    public List<PopupUIItemDTO> matchedItems;
    public GoodsNumberAdapter adapter;
    public EditText editText;
    public Handler resultHandler;
    /**
     * selectItem clears this before setting the field text. The next handled text change or focus
     * loss resets it to true instead of opening the dropdown or selecting again, so one
     * programmatic edit is skipped.
     */
    public boolean allowSearch = true;

    /**
     * flag 1 looks the field up in the activity; any other value looks it up inside paramView.
     */
    public ItemSearchHelper(Handler resultHandler, Context context, int searchTextId, Activity activity, View paramView, int flag) {
        this.context = context;
        this.resultHandler = resultHandler;
        // 获取输入框
        if (flag == 1) {
            this.editText = activity.findViewById(searchTextId);
        } else {
            this.editText = paramView.findViewById(searchTextId);
        }
        // 创建适配器
        this.adapter = new GoodsNumberAdapter();
        // 初始化ListView
        initListView(this.editText.getContext());
        // 弹窗
        initPopup(context);

        // 初始化成员变量
        this.itemDao = new ItemDaoImpl(DBManager.getInstance(activity));
        // 添加监听器
        this.editText.addTextChangedListener(new SearchTextWatcher());
        // 设置焦点变化监听器，用于处理用户编辑商品款号的操作，确保输入正确性
        this.editText.setOnFocusChangeListener(new FocusListener());
    }




    /**
     * 清空输入框中的文本内容。
     */
    public void clearText() {
        // 清空输入框文本
        this.editText.setText(null);
    }

    /**
     * 关闭下拉列表。
     */
    public void dismissDropdown() {
        // 关闭下拉列表
        this.dropdownWindow.dismiss();
    }


    /**
     * 根据指定的匹配文本搜索对应的商品款号列表，并更新本地matchedItems变量。
     *
     * @param matchText 需要搜索的匹配文本。
     */
    public void searchMatches(String matchText) {
        // 根据输入文本检索商品款号对象列表
        this.matchedItems = this.itemDao.getGoodsKuanHaoDTOArray(matchText);
    }

    /**
     * 根据商品款号查询商品详情。
     *
     * @param paramKuanHao 商品款号
     * @return 如果查询到，则返回完整的商品信息（ItemDTO）；否则返回null
     */
    public ItemDTO findItemByKuanHao(String paramKuanHao) {
        return this.itemDao.getGoodsByKuanHao(paramKuanHao);
    }

    public String getInputText() {
        return this.editText.getText().toString();
    }

    /**
     * 根据指定的ID加载商品信息。 主要功能包括：
     * 1. 验证传入的ID是否有效。
     * 2. 调用数据库DAO方法检索商品信息。
     * 3. 如果未找到商品，则再次查询，查到时将商品类型设为1。
     * 4. 返回商品信息或在无效情况下返回null。
     *
     * @param paramItemId 要加载的商品ID。
     * @return 商品信息，或在ID无效或商品未找到时返回null。
     */
    public ItemDTO loadItem(Long paramItemId) {
        ItemDTO itemDTO = null;
        // A null, zero or negative id skips the DAO and yields null.
        if (paramItemId != null && paramItemId.longValue() > 0L) {
            itemDTO = this.itemDao.getGoodsDTOById(paramItemId.longValue());
            // When the first lookup finds nothing, the same call is made once more, and a result
            // from it is marked item type 1.
            if (itemDTO == null) {
                itemDTO = this.itemDao.getGoodsDTOById(paramItemId.longValue());
                if (itemDTO != null)
                    itemDTO.setItemType(Integer.valueOf(1));
            }
        }
        return itemDTO;
    }

    /**
     * 初始化款号列表视图并配置其属性。 此方法创建一个新的ListView，并根据提供的上下文设置了其样式、分隔符以及适配器和点击事件处理器。
     *
     * @param paramContext 用于创建款号列表视图的上下文信息
     */
    public void initListView(Context paramContext) {
        // 初始化一个新的下拉款号列表视图，并设置其为底部堆叠状态
        this.listView = new ListView(paramContext);
        // Stacking from the bottom with transcript mode 2 (always scroll) keeps the last row in
        // view. Because afterTextChanged reverses the matches, the DAO's first result ends up
        // nearest the bottom.
        this.listView.setStackFromBottom(true);
        this.listView.setTranscriptMode(2);

        // 设置款号列表背景和分隔符
        this.listView.setBackgroundResource(R.drawable.rounded_rectangle_ebebeb);
        this.listView.setDivider(this.context.getResources().getDrawable(R.drawable.kuanhao_type_divider));
        this.listView.setDividerHeight(DensityUtil.dp2px(paramContext, 1.0F));

        // 设置列表项的点击事件处理器，关闭下拉框并选中对应商品
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // matchedItems is the same reversed list last handed to the adapter, so the tapped
            // position maps to its item.
            public void onItemClick(AdapterView<?> param1AdapterView, View param1View, int param1Int, long param1Long) {
                // 关闭下拉框
                ItemSearchHelper.this.dropdownWindow.dismiss();
                // 根据点击位置取得对应的款号项
                PopupUIItemDTO item = matchedItems.get(param1Int);
                // 选中该商品款号
                selectItem(item.getItemId());
            }
        });

        // 设置适配器到ListView中
        this.listView.setAdapter(this.adapter);
    }

    /**
     * 初始化包含款号列表的弹出窗口。
     *
     * @param context 用于获取窗口服务的上下文环境
     */
    public void initPopup(Context context) {
        // 实例化一个新的空的弹出窗口
        this.dropdownWindow = new PopupWindow(this.editText.getContext());

        // 设置弹出窗口内容为款号列表视图
        this.dropdownWindow.setContentView(this.listView);

        // 设置弹出窗口的背景样式
        this.dropdownWindow.setBackgroundDrawable(new ColorDrawable(0));

        // 设置弹出窗口的焦点状态
        this.dropdownWindow.setFocusable(false);

        // 设置点击外部区域时弹出窗口是否响应触摸事件
        this.dropdownWindow.setOutsideTouchable(false);

        // 获取系统服务，用于设置弹出窗口的大小
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 获取当前屏幕的宽度和高度
        int height = UiUtils.getScreenHeight(windowManager, new DisplayMetrics());
        int width = UiUtils.getScreenWidth(windowManager, new DisplayMetrics());

        // 设置弹出窗口的高度和宽度
        this.dropdownWindow.setHeight(height * 1 / 3);
        // The dropdown is one third of the screen height and three fifths of its width, e.g. a
        // 1080 x 1920 px screen gives 640 px by 648 px. Being non-focusable, it leaves key input
        // with the EditText.
        this.dropdownWindow.setWidth(width * 3 / 5);
    }

    /**
     * 选中 itemId 指定的商品。如果 itemId 有效，则查找对应商品并更新 UI 显示款号；
     * 不论 itemId 是否有效，都会通过消息队列通知结果处理器。
     *
     * @param itemId 要选中的商品 ID，如果为 null 或小于等于0，则只发送消息
     */
    public void selectItem(Long itemId) {
        // This is cleared first so that the setText below, which fires the text watcher, does not
        // reopen the dropdown.
        this.allowSearch = false;
        // 如果提供的itemId有效，则加载相应的商品并更新输入框内容
        if (itemId != null && itemId.longValue() > 0L) {
            this.selectedItem = loadItem(itemId);
            this.editText.setText(this.selectedItem.getKuanHao());
        }
        // 创建一个新的消息对象用于通知其他线程
        Message message = new Message();

        // With a null or non-positive id, this is the earlier selection, or null if there was
        // none.
        message.obj = this.selectedItem;

        // 设置消息类型为特定值以指示成功或某种状态变化
        message.what = 1;

        // 通过结果处理器发送消息，通常用于在主线程中执行后续操作
        this.resultHandler.sendMessage(message);
    }

    /**
     * This goes through the text watcher: a value longer than one character is skipped, while one
     * character or empty text is handled.
     */
    public void setInputText(String paramString) { this.editText.setText(paramString); }

    /**
     * 自定义的搜索栏文本变化监听器。
     *
     */
    public class SearchTextWatcher implements TextWatcher {
        // 标识是否忽略文本变化
        public boolean ignoreChanges;
        /**
         * Nothing happens when onTextChanged has flagged a multi-character insertion. Non-empty
         * text is searched, reversed and handed to the adapter. The dropdown opens only if it is
         * hidden, allowSearch is true and there are matches. Otherwise allowSearch is reset to
         * true, and the dropdown closes when there are no matches. Empty text closes a showing
         * dropdown.
         */
        public void afterTextChanged(Editable editable) {
            // 在文本变化后调用，用于更新UI或其他操作
            if (!this.ignoreChanges) {
                // 检查编辑框的文本是否有效
                if (StringUtils.isNotEmpty(editable.toString())) {
                    // 根据当前输入的文本搜索匹配的款号
                    ItemSearchHelper.this.searchMatches(editable.toString());

                    // 如果有匹配项，对匹配结果列表进行反转
                    if (ItemSearchHelper.this.matchedItems != null && ItemSearchHelper.this.matchedItems.size() > 0)
                        Collections.reverse(ItemSearchHelper.this.matchedItems);

                    // 更新适配器以显示新的匹配结果
                    ItemSearchHelper.this.adapter.setItems(ItemSearchHelper.this.matchedItems);
                    // 如果下拉窗口未显示且全局搜索标志位为真，执行以下操作
                    if (!ItemSearchHelper.this.dropdownWindow.isShowing() && ItemSearchHelper.this.allowSearch) {
                        // 检查是否有匹配项
                        if (ItemSearchHelper.this.matchedItems != null && ItemSearchHelper.this.matchedItems.size() != 0) {
                            // 在窗口顶部靠右显示下拉窗口
                            PopupWindow popupWindow1 = ItemSearchHelper.this.dropdownWindow;
                            EditText editMobile1 = ItemSearchHelper.this.editText;
                            // x is the screen width minus 300 dp in pixels; if dp2px gives 900 px
                            // on a 1080 px screen, x is 180. y is 0, at the window top.
                            popupWindow1.showAtLocation(editMobile1, Gravity.TOP,  editMobile1.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(ItemSearchHelper.this.editText.getContext(), 300.0F),0);

                        }
                    } else {
                        // 否则重置标志位为真，并检查是否需要关闭下拉窗口
                        ItemSearchHelper.this.allowSearch = true;
                        // This branch also runs while the dropdown is showing, so each keystroke
                        // there re-enables allowSearch.
                        if (ItemSearchHelper.this.matchedItems == null || ItemSearchHelper.this.matchedItems.size() == 0)
                            ItemSearchHelper.this.dropdownWindow.dismiss();
                    }
                } else if (ItemSearchHelper.this.dropdownWindow.isShowing()) {
                    // 如果搜索文本无效，且下拉窗口正在显示，关闭下拉窗口
                    ItemSearchHelper.this.dropdownWindow.dismiss();
                }
            }
        }

        public void beforeTextChanged(CharSequence param1CharSequence, int param1Int1, int param1Int2, int param1Int3) {}

        /**
         * count is the number of characters just inserted. A paste or a setText of more than one
         * character gives count above 1 and makes afterTextChanged skip the edit; pasting "A12",
         * for example, gives 3. Typing one character gives 1 and deleting gives 0, and both are
         * searched.
         */
        public void onTextChanged(CharSequence param1CharSequence, int param1Int1, int param1Int2, int param1Int3) {
            // 当文本发生变化时调用，用于控制忽略文本变化的标志符
            if (param1Int3 > 1) {
                this.ignoreChanges = true;
                return;
            }
            this.ignoreChanges = false;
        }
    }

    public class FocusListener implements View.OnFocusChangeListener {
        public void onFocusChange(View param1View, boolean hasFocus) {
            // 当editText的焦点状态发生变化时的处理方法
            if (!hasFocus) {
                //如果editText失去焦点，尝试查找匹配的商品款号并选中该款号（如果找到）。
                ItemDTO itemDTO = ItemSearchHelper.this.findItemByKuanHao(String.valueOf(ItemSearchHelper.this.editText.getText()));
                // A selection happens only when the whole text matches a kuanHao and allowSearch
                // is true. Otherwise the flag is just reset, so text written by selectItem is not
                // selected a second time.
                if (itemDTO == null || !ItemSearchHelper.this.allowSearch) {
                    ItemSearchHelper.this.allowSearch = true;
                } else {
                    ItemSearchHelper.this.selectItem(itemDTO.getItemId());
                }
                // The dropdown closes on every focus loss, whether or not an item was selected.
                ItemSearchHelper.this.dropdownWindow.dismiss();
            } else {
                //如果editText获得焦点，向结果处理器发送一个带有特定编码（2）的消息。
                Message message = new Message();
                message.what = 2;
                ItemSearchHelper.this.resultHandler.sendMessage(message);
            }
        }
    }
}
