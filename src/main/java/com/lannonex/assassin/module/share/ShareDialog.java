/*
 * Bottom share sheet that shows share targets in a horizontal RecyclerView. initDialog inflates
 * the layout, then setupViews builds the Type list, binds it to ShareAdapter and wires the cancel
 * button and the item taps. A tapped entry is handed to the OnShareListener, and the dialog closes
 * either way. The order from buildTypes is also the position-to-Type mapping the tap handler uses,
 * and each cell takes an equal share of the screen width.
 */
package com.lannonex.assassin.module.share;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.easttv.core.common.utils.ObjectUtils;
import com.gx.easttv.core.common.utils.ScreenUtils;
import com.lannonex.assassin.R;
import com.lannonex.assassin.common.dialog.TheDialog;
import com.lannonex.assassin.module.share.bean.Type;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends TheDialog {

    /**
     * Type code of the optional save entry, stored as the string "1001" so that listeners can tell
     * it apart from the share targets.
     */
    public static final int SAVE_IMAGE_TYPE = 1001;

    private List<Type> types;
    private RecyclerView recyclerView;
    private ShareAdapter adapter;
    private TextView cancelView;
    private OnShareListener listener;
    private boolean saveImage = false;
    private boolean saveToLocal = false;

    /**
     * Unlike the other two constructors, this one does not call initDialog, so no content view or
     * list is set up here.
     */
    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, boolean saveImage) {
        super(context);
        this.saveImage = saveImage;
        initDialog();
    }

    /**
     * saveToLocal only changes the save entry's title, and it matters only when saveImage is true.
     */
    public ShareDialog(Context context, boolean saveImage, boolean saveToLocal) {
        super(context);
        this.saveImage = saveImage;
        this.saveToLocal = saveToLocal;
        initDialog();
    }

    /**
     * createView must run before setupViews, because setupViews uses recyclerView and cancelView,
     * which createView assigns.
     */
    private void initDialog() {
        setContentView(createView());
        setupViews();
    }

    public View createView() {
        View view = View.inflate(getContext(), R.layout.dialog_share, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_share);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        return view;
    }

    /**
     * types is kept in a field because the tap handler indexes into it with the adapter position.
     */
    public void setupViews() {
        types = buildTypes();

        LinearLayoutManager mg = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mg);

        adapter = new ShareAdapter(types);
        recyclerView.setAdapter(adapter);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter.a(new BaseQuickAdapter.c() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {

                // A position outside the list is ignored and the dialog stays open.
                if (position < 0 || position >= types.size()) {
                    return;
                }
                Type type = types.get(position);
                // An entry without a type code closes the dialog without notifying the listener.
                if (ObjectUtils.isEmpty(type) || ObjectUtils.isEmpty(type.getType())) {
                    dismiss();
                    return;
                }

                if (ShareDialog.this.listener != null) {
                    ShareDialog.this.listener.onShare(type);
                }
                dismiss();
            }
        });
    }

    /**
     * The order fixes the positions: with saveImage the save entry is index 0 and the two share
     * entries follow; otherwise the list holds only those two.
     */
    private ArrayList<Type> buildTypes() {
        ArrayList<Type> typeList = new ArrayList<>();
        Context context = getContext();
        if (saveImage) {
            Type saveType = new Type();
            saveType.setType(SAVE_IMAGE_TYPE + "");
            saveType.setTitle(saveToLocal ? "保存到本地" : "批量存图");
            saveType.setResId(R.drawable.ic_share_save_img);
            typeList.add(saveType);
        }

        Type wxType = new Type();
        wxType.setType("3");
        wxType.setTitle(context.getString(R.string.share_wx));
        wxType.setResId(R.drawable.ic_share_weixin);
        typeList.add(wxType);

        Type wxCircle = new Type();
        wxCircle.setType("4");
        wxCircle.setTitle(context.getString(R.string.share_wx_time));
        wxCircle.setResId(R.drawable.ic_share_circle);
        typeList.add(wxCircle);

        return typeList;
    }

    public ShareDialog setOnShareListener(OnShareListener listener) {
        this.listener = listener;
        return this;
    }

    class ShareAdapter extends BaseQuickAdapter<Type, BaseViewHolder> {

        public ShareAdapter(@Nullable List<Type> data) {
            super(R.layout.item_share_plafrom, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Type item) {

            LinearLayout frameLayout = (LinearLayout) helper.getView(R.id.ll_root);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) frameLayout.getLayoutParams();
            int count = getData().size();
            // Splits the screen width evenly across the items, e.g. 1080 px over 3 entries gives
            // 360 px each, and over 2 entries gives 540 px.
            int width = ScreenUtils.getScreenWidth(mContext) / count;
            lp.width = width;

            ImageView plafromImg = (ImageView) helper.getView(R.id.iv_plafrom);
            TextView plafromTxt = (TextView) helper.getView(R.id.tv_plafrom);
            plafromImg.setImageResource(item.getResId());
            plafromTxt.setText(item.getTitle());
        }
    }

    public interface OnShareListener {
        void onShare(Type type);
    }
}
