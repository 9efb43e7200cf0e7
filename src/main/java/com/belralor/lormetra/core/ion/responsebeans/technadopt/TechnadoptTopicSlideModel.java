/*
 * Holds one slide as Gson maps it from JSON. The slide's body arrives as a JSON string under
 * SlideContent, and the nested SlideContent, Action and Image types give that body a typed form.
 * getSlideContentObject turns the string into a SlideContent on each call and stores the result in
 * slideContentObject. mapData carries further slides of this same type.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class TechnadoptTopicSlideModel implements Serializable {
    @SerializedName("SlideId")
    private String slideId;
    @SerializedName("SlideName")
    private String slideName;
    @SerializedName("SlideShowIn")
    private String slideShowIn;
    /**
     * Filled from the JSON key CategoryId, although it is exposed as getTopicId/setTopicId.
     */
    @SerializedName("CategoryId")
    private String topicId;
    @SerializedName("SlideType")
    private String slideType;
    @SerializedName("ParentSectionId")
    private String ParentSectionId;
    /**
     * A primitive int, as is ShowOnTop, so a slide whose JSON lacks the key reads as 0.
     */
    @SerializedName("Order")
    private int order;
    @SerializedName("SlideContent")
    private String slideContentJson;
    @SerializedName("ShowOnTop")
    private int ShowOnTop;
    /**
     * Boxed Boolean, as is FromParent below, so each stays null when its key is absent, and
     * unboxing it into a boolean would then throw.
     */
    @SerializedName("IsActive")
    private Boolean IsActive;
    @SerializedName("FromParent")
    private Boolean FromParent;
    private SlideContent slideContentObject;
    private TopicRatingResponseBean ratingdata;
    /**
     * Starts as an empty list when the object is built through the implicit no-argument
     * constructor, but setMapData can still replace it with null.
     */
    private ArrayList<TechnadoptTopicSlideModel> mapData=new ArrayList<>();

    public int getShowOnTop() {
        return ShowOnTop;
    }

    public void setShowOnTop(int showOnTopInteger) {
        this.ShowOnTop = showOnTopInteger;
    }

    public Boolean getActive() {
        return IsActive;
    }

    public void setActive(Boolean active) {
        IsActive = active;
    }

    public Boolean getFromParent() {
        return FromParent;
    }

    public void setFromParent(Boolean fromParent) {
        FromParent = fromParent;
    }

    public ArrayList<TechnadoptTopicSlideModel> getMapData() {
        return mapData;
    }

    public void setMapData(ArrayList<TechnadoptTopicSlideModel> mapData) {
        this.mapData = mapData;
    }

    public TopicRatingResponseBean getRatingdata() {
        return ratingdata;
    }

    public void setRatingdata(TopicRatingResponseBean ratingdata) {
        this.ratingdata = ratingdata;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getSlideId() {
        return slideId;
    }

    public void setSlideId(String slideId) {
        this.slideId = slideId;
    }

    public String getSlideName() {
        return slideName;
    }

    public void setSlideName(String slideName) {
        this.slideName = slideName;
    }

    public String getSlideShowIn() {
        return slideShowIn;
    }

    public void setSlideShowIn(String slideShowIn) {
        this.slideShowIn = slideShowIn;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getSlideType() {
        return slideType;
    }

    public void setSlideType(String slideType) {
        this.slideType = slideType;
    }

    public String getParentSectionId() {
        return ParentSectionId;
    }

    public void setParentSectionId(String parentSectionId) {
        ParentSectionId = parentSectionId;
    }

    public String getSlideContentJson() {
        return slideContentJson;
    }

    public void setSlideContentJson(String slideContentJson) {
        this.slideContentJson = slideContentJson;
    }

    public void setSlideContentObject(SlideContent slideContentObject) {
        this.slideContentObject = slideContentObject;
    }

    /**
     * Reparses slideContentJson on every call, so a value given to setSlideContentObject lasts
     * only until the next get. For {"id":"7","name":"Intro"} it returns a SlideContent whose text
     * is Intro and whose other fields are null. Any other object goes to Gson, which fills
     * SlideContent by its keys.
     */
    public SlideContent getSlideContentObject() {
        // When CommonObjects.testEmpty accepts the raw string, the JSONObject checks are skipped
        // and Gson gets the string as it is; Gson returns null for a null string.
        if(CommonObjects.testEmpty(getSlideContentJson())){
            return slideContentObject = new Gson().fromJson(getSlideContentJson(), SlideContent.class);
        }
        try {
            JSONObject jsonObject = new JSONObject(getSlideContentJson());
            // Content given as a plain {id, name} pair only carries the name as text
            if (jsonObject.has("name") && jsonObject.has("id")) {
                SlideContent slideContent = new SlideContent();
                jsonObject.getString("id");
                String name = jsonObject.getString("name");

                slideContent.setText(name);
                slideContentObject =slideContent;
                return slideContent;
            }else if (jsonObject.has("Action")) {
                JSONObject actionjsonObject = jsonObject.getJSONObject("Action");
                if(!actionjsonObject.has("IsPrimaryAction")){
                    actionjsonObject.put("IsPrimaryAction",null);
                }
            }
        }catch (Exception e){
            // A string that JSONObject cannot parse as an object lands here and still falls
            // through to Gson below, whose own parse errors are not caught in this method.
            e.printStackTrace();
        }
        return slideContentObject = new Gson().fromJson(getSlideContentJson(), SlideContent.class);
    }

    /**
     * Typed form of a slide body. Gson fills it from the keys below, and the only setters are for
     * Text and IsPrimaryButton; the {id, name} path above uses the Text setter.
     */
    public static class SlideContent implements Serializable {
        @SerializedName("Title")
        private String title;
        @SerializedName("Text")
        private String text;
        @SerializedName("SubTitle")
        private String subTitle;
        @SerializedName("Image")
        private Image image;
        @SerializedName("Orientation")
        private String orientation;
        @SerializedName("MaxOutside")
        private String maxOutside;
        @SerializedName("Action")
        private Action action;
        @SerializedName("IsPrimaryButton")
        private Boolean IsPrimaryButton;

        public void setText(String text) {
            this.text = text;
        }

        public Action getAction() {
            return action;
        }

        public String getTitle() {
            return title;
        }
        public String getText() {
            return text;
        }
        public Image getImage() {
            return image;
        }
        public String getSubTitle() {
            return subTitle;
        }
        public String getOrientation() {
            return orientation;
        }
        public String getMaxOutside() {
            return maxOutside;
        }

        public Boolean getPrimaryButton() {
            return IsPrimaryButton;
        }

        public void setPrimaryButton(Boolean primaryButton) {
            IsPrimaryButton = primaryButton;
        }
    }

    /**
     * Button data nested under the Action key. IsPrimaryAction is boxed, so it is null when the
     * key is missing.
     */
    public static class Action implements Serializable {
        @SerializedName("Label")
        private String label;
        @SerializedName("Url")
        private String url;
        @SerializedName("IsPrimaryAction")
        private Boolean IsPrimaryAction;

        public String getLabel(){
            return label;
        }
        public String getUrl(){
            return url;
        }

        public Boolean getPrimaryAction() {
            return IsPrimaryAction;
        }
    }

    /**
     * The key here is URL in capitals, unlike Url in Action, and Gson matches keys
     * case-sensitively.
     */
    public static class Image implements Serializable {
        @SerializedName("Name")
        private String name;
        @SerializedName("URL")
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

    }
}
