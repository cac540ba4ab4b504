package uk.co.dalsanor.learn2.hp;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * One hazard perception clip of a session: its id, its kind (item type 3 is a CGI clip) and, once
 * fetched, the URL to play it from. Passed between screens in Bundles.
 */
public class AppHazardQuestionEntry implements Parcelable {

    private String itemGUID;
    @Nullable
    private Integer itemType;
    @Nullable
    private String videoUrl;

    public AppHazardQuestionEntry() {
    }

    protected AppHazardQuestionEntry(Parcel in) {
        itemGUID = in.readString();
        itemType = (Integer) in.readValue(Integer.class.getClassLoader());
        videoUrl = in.readString();
    }

    public String getItemGUID() {
        return itemGUID;
    }

    public void setItemGUID(String itemGUID) {
        this.itemGUID = itemGUID;
    }

    @Nullable
    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(@Nullable Integer itemType) {
        this.itemType = itemType;
    }

    /**
     * @return the clip's URL, or null while it has not been fetched
     */
    @Nullable
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(@Nullable String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemGUID);
        dest.writeValue(itemType);
        dest.writeString(videoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppHazardQuestionEntry> CREATOR = new Creator<AppHazardQuestionEntry>() {
        @Override
        public AppHazardQuestionEntry createFromParcel(Parcel in) {
            return new AppHazardQuestionEntry(in);
        }

        @Override
        public AppHazardQuestionEntry[] newArray(int size) {
            return new AppHazardQuestionEntry[size];
        }
    };
}
