package com.weltedor.sesamemeeting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.bean.StreamBean;
import com.weltedor.sesamemeeting.view.VideoLiveView2;
import com.weltedor.sesamemeeting.zego.ZGManager;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The meeting room's grid: one small VideoLiveView2 cell per stream that is not on the big view.
 * Each cell is itemWidth x itemWidth; it plays its stream into the cell's TextureView, or shows the
 * local preview for the own stream, and shows a placeholder while the stream's camera is off
 * (StreamBean type 1).
 */
public class VideoLiveViewAdapter extends RecyclerView.Adapter<VideoLiveViewAdapter.ViewHolder> {

    /**
     * Gets the cell's adapter position at click time, not the position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stream quality in one shape for publish and play reports (filled by EntityConversion).
     */
    public static class CommonStreamQuality {
        public double audioFps;
        public double videoFps;
        public double vkbps;
        public int rtt;
        public int pktLostRate;
        public int quality;
        public int width;
        public int height;
    }

    private final Context mContext;
    /** Whether the local user hosts the meeting; the cells look the same either way. */
    private final boolean mIsAnchor;
    /** The local user's id, or null when the host is not an activity started with a "userId" extra. */
    private final String mLocalUserId;
    /**
     * Side of each square cell in pixels; setItemWidth rebinds all cells when it changes.
     */
    private int mItemWidth;
    /**
     * List order is grid order; index 0 is what replaceRemove hands to the big view.
     */
    private final List<StreamBean> mList = new ArrayList<>();
    /** Streams that entered through addStream, i.e. that the activity plays (startPlayingStream). */
    private final Set<String> mPlayedIds = new HashSet<>();
    /** One id per stream id for the whole adapter's life, so a stream keeps its id when it moves. */
    private final Map<String, Long> mStableIds = new HashMap<>();
    /**
     * Starts at 1 and only grows; ids are never reused, even after removeStream.
     */
    private long mNextStableId = 1;
    /**
     * Latest quality per stream id. removeStream drops it, so a stream that returns starts with
     * none.
     */
    private final Map<String, CommonStreamQuality> mQualities = new HashMap<>();
    /**
     * Set only while attached; quality updates need it to find a bound cell.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    public VideoLiveViewAdapter(Context context, int itemWidth, boolean isAnchor) {
        mContext = context;
        mItemWidth = itemWidth;
        mIsAnchor = isAnchor;
        mLocalUserId = localUserId(context);
    }

    /**
     * VideoTalkActivity gets its user id from the "userId" extra (@IntentData userId), and its own
     * stream is "streamId-" + userId with that userID, so the same extra tells the own stream here.
     */
    private static String localUserId(Context context) {
        // A non-activity context, no extras or no "userId" all give null. Any value type becomes
        // its string, e.g. an int 42 becomes "42".
        if (!(context instanceof Activity)) return null;
        Intent intent = ((Activity) context).getIntent();
        if (intent == null || intent.getExtras() == null) return null;
        Object value = intent.getExtras().get("userId");
        return value == null ? null : String.valueOf(value);
    }

    // ---------------- data ----------------

    /** Adds a stream at the end (type 1 = camera off); a stream already in the grid is updated in place. */
    public void addStream(ZegoStreamInfo info, int type) {
        // A stream without an id is ignored, since every other method finds streams by id.
        if (info == null || TextUtils.isEmpty(info.streamID)) return;
        // Marked as played even when already present, so showsPreview no longer treats it as the
        // own stream.
        mPlayedIds.add(info.streamID);
        int index = getStream(info.streamID);
        // An existing stream gets the new info and type at the same position, so its cell is
        // rebound in place.
        if (index != -1) {
            StreamBean bean = mList.get(index);
            bean.setInfo(info);
            bean.setType(type);
            notifyItemChanged(index);
            return;
        }
        mList.add(new StreamBean(info, type));
        notifyItemInserted(mList.size() - 1);
    }

    /**
     * Puts bean at position and returns the bean that was there (null for a position outside the
     * list, which is left unchanged). viewIndex is the caller's view number; the grid does not need it.
     */
    public StreamBean replace(StreamBean bean, int position, int viewIndex) {
        if (bean == null || position < 0 || position >= mList.size()) return null;
        // Played marks and qualities are keyed by stream id, not position, so they stay with the
        // stream and are not touched here.
        StreamBean old = mList.set(position, bean);
        notifyItemChanged(position);
        return old;
    }

    /**
     * The big view's stream has ended: takes the first stream out of the grid and returns it, for
     * the big view to show; null when the grid is empty.
     */
    public StreamBean replaceRemove(String anchorId) {
        if (mList.isEmpty()) return null;
        // The stream leaving position 0 keeps its played mark and quality.
        StreamBean first = mList.remove(0);
        notifyItemRemoved(0);
        return first;
    }

    public void removeStream(String streamId) {
        // An unknown or empty id does nothing.
        int index = getStream(streamId);
        if (index == -1) return;
        mList.remove(index);
        // The stable id is kept, so a stream that returns gets its old id back.
        mPlayedIds.remove(streamId);
        mQualities.remove(streamId);
        notifyItemRemoved(index);
    }

    /** The index of the stream in the grid, or -1. */
    public int getStream(String streamId) {
        // Linear search; the first match wins, so a stream id present twice is only ever found at
        // its first row.
        if (TextUtils.isEmpty(streamId)) return -1;
        for (int i = 0; i < mList.size(); i++) {
            StreamBean bean = mList.get(i);
            if (bean != null && bean.getInfo() != null && TextUtils.equals(streamId, bean.getInfo().streamID)) {
                return i;
            }
        }
        return -1;
    }

    public StreamBean getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    /**
     * Entries can be null for beans without stream info.
     */
    public List<ZegoStreamInfo> getCurrentList() {
        List<ZegoStreamInfo> list = new ArrayList<>();
        for (StreamBean bean : mList) {
            if (bean != null) list.add(bean.getInfo());
        }
        return list;
    }

    public int getSize() {
        return mList.size();
    }

    /** VISIBLE shows the stream's camera-off placeholder (type 1); anything else hides it (type 0). */
    public void setVisibleImg(String streamId, int visibility) {
        int index = getStream(streamId);
        if (index == -1) return;
        // Anything but VISIBLE, INVISIBLE and GONE included, means type 0.
        mList.get(index).setType(visibility == View.VISIBLE ? 1 : 0);
        notifyItemChanged(index);
    }

    public void setItemWidth(int itemWidth) {
        // An unchanged width returns early and skips the full rebind.
        if (mItemWidth == itemWidth) return;
        mItemWidth = itemWidth;
        notifyDataSetChanged();
    }

    /** Keeps the stream's latest quality and shows it on its cell when the cell is bound. */
    public void onPlayQualityUpdate(String streamId, CommonStreamQuality quality) {
        if (TextUtils.isEmpty(streamId) || quality == null) return;
        int index = getStream(streamId);
        if (index == -1) return;
        mQualities.put(streamId, quality);
        // With no attached view the quality is only stored; it shows on the next bind.
        if (mRecyclerView == null) return;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(index);
        // The stream id is checked again because the holder at that position may still show
        // another stream during a change.
        if (holder instanceof ViewHolder && TextUtils.equals(streamId, ((ViewHolder) holder).liveView.getStreamID())) {
            showQuality(((ViewHolder) holder).liveView, quality);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    // ---------------- RecyclerView.Adapter ----------------

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // These ids take effect only while setHasStableIds(true) is set on the adapter.
        StreamBean bean = getItem(position);
        // A row without a stream id has no stable id.
        if (bean == null || bean.getInfo() == null || bean.getInfo().streamID == null) return RecyclerView.NO_ID;
        String streamId = bean.getInfo().streamID;
        Long id = mStableIds.get(streamId);
        if (id == null) {
            // The first request for a stream id takes the next number: the first three streams get
            // 1, 2 and 3, and each keeps its number when it moves.
            id = mNextStableId++;
            mStableIds.put(streamId, id);
        }
        return id;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) mRecyclerView = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoLiveView2 view = new VideoLiveView2(parent.getContext());
        // Square cell: itemWidth 300 gives a 300 x 300 cell.
        view.setLayoutParams(new RecyclerView.LayoutParams(mItemWidth, mItemWidth));
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because inserts and removals shift it.
                // NO_POSITION means the holder is being removed, so the click is dropped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoLiveView2 cell = holder.liveView;
        // The size is set on every bind because setItemWidth may have changed it since the view
        // was created.
        ViewGroup.LayoutParams params = cell.getLayoutParams();
        if (params == null) params = new RecyclerView.LayoutParams(mItemWidth, mItemWidth);
        params.width = mItemWidth;
        params.height = mItemWidth;
        cell.setLayoutParams(params);

        StreamBean bean = mList.get(position);
        ZegoStreamInfo info = bean.getInfo();
        // A bean without info clears the cell, so a recycled cell shows nothing of its last
        // stream.
        if (info == null) {
            cell.setTag(null);
            cell.setStreamID(null);
            cell.setStreamName("");
            cell.reset();
            return;
        }
        cell.setTag(info);
        cell.setStreamID(info.streamID);
        cell.setStreamName(namePart(info.userName));
        cell.setLlBgnameVisible(true);

        // Camera off: background and head image cover the video, with the gray shape when there is
        // no head address. Otherwise both are hidden.
        if (bean.getType() == 1) {
            cell.setBgVisible(true);
            cell.setHeadVisibility(View.VISIBLE);
            String head = headPart(info.userName);
            cell.setHeadImg(TextUtils.isEmpty(head) ? (Object) R.drawable.shape_gray_radius_0 : head);
        } else {
            cell.setBgVisible(false);
            cell.setHeadVisibility(View.GONE);
        }

        // A stored quality shows at once instead of waiting for the next report.
        CommonStreamQuality quality = mQualities.get(info.streamID);
        if (quality != null) showQuality(cell, quality);

        // The own stream gets the local preview in this cell. Any other stream's playback is
        // pointed at this cell's TextureView, so a recycled cell takes over its new stream.
        ZegoLiveRoom api = ZGManager.sharedInstance().api();
        if (showsPreview(info)) {
            api.setPreviewView(cell.getTextureView());
            api.setPreviewViewMode(1);
        } else if (!TextUtils.isEmpty(info.streamID)) {
            api.updatePlayView(info.streamID, cell.getTextureView());
        }
    }

    /**
     * The own stream shows the local preview unless the activity plays it (it came through
     * addStream); with no local user id known, a stream nobody plays is taken as the own one.
     */
    private boolean showsPreview(ZegoStreamInfo info) {
        // A played stream never shows the preview, whatever its user id.
        if (mPlayedIds.contains(info.streamID)) return false;
        // With no local id known, every stream that is not played counts as the own one.
        if (mLocalUserId == null) return true;
        // A stream with no user id is also taken as the own one.
        return TextUtils.isEmpty(info.userID) || TextUtils.equals(info.userID, mLocalUserId);
    }

    private static void showQuality(VideoLiveView2 cell, CommonStreamQuality q) {
        // audioFps, width and height are kept but not shown.
        cell.setLiveQuality(q.quality, q.videoFps, q.vkbps, q.rtt, q.pktLostRate);
    }

    /** "name,headUrl" -> "name". */
    static String namePart(String userName) {
        // Null gives "". Only the first comma splits: "Ann,h.png" gives "Ann".
        if (userName == null) return "";
        int comma = userName.indexOf(',');
        return comma < 0 ? userName : userName.substring(0, comma);
    }

    /** "name,headUrl" -> "headUrl" ("" when there is none). */
    static String headPart(String userName) {
        if (userName == null) return "";
        int comma = userName.indexOf(',');
        if (comma < 0) return "";
        // "Ann, h.png" gives "h.png"; "Ann,null" gives "".
        String head = userName.substring(comma + 1).trim();
        return "null".equals(head) ? "" : head;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final VideoLiveView2 liveView;

        ViewHolder(VideoLiveView2 itemView) {
            super(itemView);
            liveView = itemView;
        }
    }
}
