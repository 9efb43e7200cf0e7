/*
 * Gson fills the fields from the JSON keys named in the annotations, and the Parcelable code
 * writes and reads the same fields in one fixed order to carry an offer between screens. The
 * private constructor reads back exactly what writeToParcel wrote, and a leading byte marks
 * whether the nullable amount is present.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One price offer of a product: a title and description, the starting amount in a currency per
 * unit, the included features and whether it is the recommended offer. Carried between screens
 * as a Parcelable.
 */
public class TechnadoptTopicPriceModel implements Parcelable {

    @SerializedName("OfferId")
    private String offerId;

    /**
     * The field is filled from the "CategoryId" key, not from a key named after the topic.
     */
    @SerializedName("CategoryId")
    private String topicId;

    @SerializedName("Title")
    private String title;

    @SerializedName("Description")
    private String description;

    /**
     * A boxed Float, so a missing or null "Amount" stays null instead of becoming 0; the parcel
     * code keeps that difference.
     */
    @SerializedName("Amount")
    private Float amount;

    @SerializedName("Currency")
    private String currency;

    @SerializedName("Unit")
    private String unit;

    @SerializedName("Features")
    private String features;

    /**
     * A missing key leaves this false.
     */
    @SerializedName("IsRecomended")
    private boolean recomended;

    /**
     * Gson uses this no-arg constructor when it builds an instance from JSON.
     */
    public TechnadoptTopicPriceModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same position in
     * both, or every later value is read from the wrong bytes.
     */
    protected TechnadoptTopicPriceModel(Parcel in) {
        offerId = in.readString();
        topicId = in.readString();
        title = in.readString();
        description = in.readString();
        // A presence byte comes first. For an amount of 9.5 the parcel holds byte 1 then 9.5f; for
        // null it holds only byte 0 and no float is read.
        amount = in.readByte() == 0 ? null : in.readFloat();
        currency = in.readString();
        unit = in.readString();
        features = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false.
        recomended = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offerId);
        dest.writeString(topicId);
        dest.writeString(title);
        dest.writeString(description);
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(amount);
        }
        dest.writeString(currency);
        dest.writeString(unit);
        dest.writeString(features);
        dest.writeByte((byte) (recomended ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild offers, and arrays of
     * them, from a parcel.
     */
    public static final Creator<TechnadoptTopicPriceModel> CREATOR = new Creator<TechnadoptTopicPriceModel>() {
        @Override
        public TechnadoptTopicPriceModel createFromParcel(Parcel in) {
            return new TechnadoptTopicPriceModel(in);
        }

        @Override
        public TechnadoptTopicPriceModel[] newArray(int size) {
            return new TechnadoptTopicPriceModel[size];
        }
    };

    public String getOfferId() {
        return offerId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public boolean isRecomended() {
        return recomended;
    }

    public void setRecomended(boolean recomended) {
        this.recomended = recomended;
    }
}
