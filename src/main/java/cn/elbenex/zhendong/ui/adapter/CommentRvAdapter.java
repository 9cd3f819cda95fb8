/*
 * Shows a list of comments as rows, each with an avatar, name, time, text, reply count, like count
 * and an optional three-column grid of images. Every row's image grid shares the one
 * RecycledViewPool given to the constructor, so image views move between rows. Tapping a row or
 * its reply count opens CommentReplyActivity for a result with request code 1000. Tapping the
 * avatar opens PersonalInformationActivity. Tapping the like area changes the icon and count on
 * screen and then reports the position to the OnGoodClickListener. The list is changed in place by
 * addData, clearData or reSetData, and each one redraws the whole list.
 */
package cn.elbenex.zhendong.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbenex.baselibrary.utils.AnimationUtil;
import cn.elbenex.zhendong.R;
import cn.elbenex.zhendong.data.entity.Comment;
import cn.elbenex.zhendong.ui.activity.stadium.CommentReplyActivity;
import cn.elbenex.zhendong.ui.activity.user.PersonalInformationActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CommentRvAdapter extends RecyclerView.Adapter<CommentRvAdapter.ViewHolder> {
    private Context context;
    /**
     * Public and shared: when the constructor gets a non-null list it keeps that same list object,
     * so the caller's list and this one are one list, and changes made outside show after the next
     * notify.
     */
    public List<Comment> list;
    private OnGoodClickListener mListener;
    public void setOnGoodClickListener(OnGoodClickListener listener) {
        mListener = listener;
    }

    /**
     * One pool handed to every row's image grid, so the image views of a row that scrolls away can
     * be reused by the grids of other rows.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Not read by this adapter; it is only passed on as the "type" extra to CommentReplyActivity.
     */
    private int mType;

    public CommentRvAdapter(Context context, List<Comment> list, RecyclerView.RecycledViewPool recycledViewPool, int type) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 and binding never sees null.
        this.list = list == null ? new ArrayList<>() : list;
        this.recycledViewPool = recycledViewPool;
        mType = type;
    }

    public void addData(List<Comment> data) {
        // Appends after the existing comments; passing null throws from addAll.
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.list.clear();
        notifyDataSetChanged();
    }

    public void reSetData(List<Comment> data) {
        // Clears and refills the same list object, so any outside holder of this list sees the new
        // contents.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public Comment getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public CommentRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_stadium_comment, parent, false);
        return new ViewHolder(view, recycledViewPool);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Comment comment = list.get(position);
        // Must not be null, because isEmpty is called on it below.
        List<String> images = comment.getImages();
        // Draws the avatar cropped to a circle, shows a placeholder while it loads and an error
        // image if loading fails.
        Glide.with(context)
                .load(comment.getUser().getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .apply(new RequestOptions().error(R.drawable.ic_img_error).placeholder(R.drawable.shape_img_placeholder))
                .into(holder.mImgHead);
        holder.mImgHead.setOnClickListener(view -> {
            Intent intent = new Intent(context, PersonalInformationActivity.class);
            intent.putExtra("id", comment.getUser_id());
            context.startActivity(intent);
        });
        holder.mTvName.setText(comment.getUser().getNickname());
        // Each bind gives the grid a new GridImgRvAdapter but keeps the holder's layout manager,
        // and the grid is hidden when the comment has no images.
        if (!images.isEmpty()) {
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            holder.mRecyclerView.setAdapter(new GridImgRvAdapter(context, images, holder.mLayoutManager));
        } else {
            holder.mRecyclerView.setVisibility(View.GONE);
        }
        // Only the last row hides its divider; with 5 comments only position 4 hides it, and
        // addData redraws every row, so the old last row gets its divider back.
        if (position == getItemCount() - 1) {
            holder.mViewBottomDivider.setVisibility(View.GONE);
        } else {
            holder.mViewBottomDivider.setVisibility(View.VISIBLE);
        }
        // The lambdas capture the position at bind time, which stays right because every data
        // change here redraws the whole list.
        holder.itemView.setOnClickListener(v -> startCommentReplyActivity(position));
        holder.mTvTime.setText(comment.getCreated_at());
        // Puts the count inside the label, so a count of 3 reads 回复(3).
        holder.mTvReplyCount.setText("回复(" + comment.getComment_count() + ")");
        holder.mTvGoodCount.setText("" + comment.getFavor_count());
        holder.mTvContent.setText(comment.getContent());
        holder.mTvReplyCount.setOnClickListener(v -> startCommentReplyActivity(position));
        // Only an is_favor value of 1 counts as liked and gets the selected icon and the primary
        // colour; any other value shows the normal state.
        if (comment.getIs_favor() == 1) {
            holder.mViewGood.setBackgroundResource(R.drawable.ic_good_sel);
            holder.mTvGoodCount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.mViewGood.setBackgroundResource(R.drawable.ic_good_nor);
            holder.mTvGoodCount.setTextColor(context.getResources().getColor(R.color.graya));
        }
        // Works from the Comment as it was bound and changes only the views: if favor_count is 7
        // and the comment is not liked, the count shows 8 and the icon animates to the highlighted
        // one.
        holder.mLlGood.setOnClickListener(v -> {
            if (comment.getIs_favor() == 1) {
                AnimationUtil.changeIcon(holder.mViewGood, R.drawable.ic_good_nor);
                holder.mTvGoodCount.setTextColor(context.getResources().getColor(R.color.graya));
                holder.mTvGoodCount.setText("" + (comment.getFavor_count() - 1));
            } else {
                AnimationUtil.changeIcon(holder.mViewGood, R.drawable.ic_detail_nav_good_light);
                holder.mTvGoodCount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.mTvGoodCount.setText("" + (comment.getFavor_count() + 1));
            }
            // Called without a null check, so setOnGoodClickListener must be called before any
            // like tap.
            mListener.onClick(position);
        });
    }

    /**
     * The context must be an Activity because of the cast below, and that Activity gets the result
     * in onActivityResult with request code 1000.
     */
    private void startCommentReplyActivity(int position) {
        Intent intent = new Intent(context, CommentReplyActivity.class);
        intent.putExtra("data", list.get(position));
        intent.putExtra("type", mType);
        ((Activity) context).startActivityForResult(intent, 1000);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the row's views once per holder and sets up the image grid once, so binding only fills
     * in data.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;
        ImageView mImgHead;
        TextView mTvName;
        TextView mTvReplyCount;
        View mViewBottomDivider;
        TextView mTvTime;
        TextView mTvContent;
        TextView mTvGoodCount;
        LinearLayout mLlGood;
        View mViewGood;
        GridLayoutManager mLayoutManager;

        ViewHolder(View itemView, RecyclerView.RecycledViewPool recycledViewPool) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
            mImgHead = itemView.findViewById(R.id.mImgHead);
            mTvName = itemView.findViewById(R.id.mTvName);
            mTvReplyCount = itemView.findViewById(R.id.mTvReplyCount);
            mViewBottomDivider = itemView.findViewById(R.id.mViewBottomDivider);
            mTvTime = itemView.findViewById(R.id.mTvTime);
            mTvContent = itemView.findViewById(R.id.mTvContent);
            mTvGoodCount = itemView.findViewById(R.id.mTvGoodCount);
            mLlGood = itemView.findViewById(R.id.mLlGood);
            mViewGood = itemView.findViewById(R.id.mViewGood);

            // Three columns laid out top to bottom; recycleChildrenOnDetach sends the grid's image
            // views back to the shared pool when the row is detached.
            mLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mLayoutManager.setRecycleChildrenOnDetach(true);
            // Auto-measure lets the inner grid size itself to its content inside the outer list.
            mLayoutManager.setAutoMeasureEnabled(true);

            // Nested scrolling is off, so scroll gestures go to the outer list and not the image
            // grid.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setRecycledViewPool(recycledViewPool);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Called with the adapter position of the row whose like area was tapped.
     */
    public interface OnGoodClickListener {
        void onClick(int pos);
    }
}
