/*
 * Turns server response text into typed response beans, and error bodies into exception objects.
 * getParsedBean picks a Gson target class from an integer service-type code. It wraps top-level
 * JSON arrays and maps in container beans, passes some bodies through as raw text, and uses
 * org.json for two codes. getExceptionFromErrorResponse tries three API error shapes in a fixed
 * order and falls back to a generic RuntimeException. Both methods are static and share no state,
 * and each call builds its own Gson instance.
 */
package com.belralor.lormetra.core.ion.jsonparser;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.EspApiException;
import com.belralor.lormetra.core.ion.IdenediApiException;
import com.belralor.lormetra.core.ion.TechnadoptApiException;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringArrayResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.VimeoVideoDetailsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.microsoft.MSUserDataResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.accounts.AccountProviderResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.accounts.LinkedAccountData;
import com.belralor.lormetra.core.ion.responsebeans.accounts.LinkedAccountResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.auth.LoginAuthResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.auth.LoginRegisterBean;
import com.belralor.lormetra.core.ion.responsebeans.auth.country.DiscoverCountryBean;
import com.belralor.lormetra.core.ion.responsebeans.calendar.CalendarDataResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.cards.PostCardsShareLinkResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.chat.ChatMessagesBean;
import com.belralor.lormetra.core.ion.responsebeans.chat.ConversationsBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.CreateUserRecordResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserContactsBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.esp.AllDefinationsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.esp.AllDefinitionsBean;
import com.belralor.lormetra.core.ion.responsebeans.esp.DefinitionData;
import com.belralor.lormetra.core.ion.responsebeans.esp.DefinitionsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.esp.DynamicResponseDAO;
import com.belralor.lormetra.core.ion.responsebeans.esp.EspAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.esp.FormFieldsData;
import com.belralor.lormetra.core.ion.responsebeans.esp.FormFieldsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.events.EventDataModel;
import com.belralor.lormetra.core.ion.responsebeans.events.EventsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.GroupJoinRequestData;
import com.belralor.lormetra.core.ion.responsebeans.groups.GroupJoinRequestsBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.GroupSummary;
import com.belralor.lormetra.core.ion.responsebeans.groups.GroupsByAppIdResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddOnsAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.esp.PersonasData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.esp.PersonasResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.higher.HigherOrganizationData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.higher.HigherOrganizationTeamsData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.higher.HigherTeamsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.intajy.IntajyLoginResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiWorkplaceResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.simplestrata.GetAllOrganizationsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementCommentsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.CommentsData;
import com.belralor.lormetra.core.ion.responsebeans.groups.score.ScoreByMemberResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.Contract;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplateResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.IssueContactResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.higher.HigherAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineProductVerifyData;
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineTenantData;
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineTenantResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineVerifyProductResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.LinkedInAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.UserProfileResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.MembersBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UserChildAccountsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UsersBasicProfileResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.belralor.lormetra.core.ion.responsebeans.search.SearchBean;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.DownloadResponse;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptAccessTokenBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialBlogsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialDocumentsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialTagModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialVideosResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptRelatedTopicResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicCategoriesResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicCategoryModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicMaterialsCountResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicPriceModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicPriceResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicTypesResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetLinksByIdResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTechnadoptTopicChannelsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTechnadoptTopicTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTechnadoptUsersResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTopicDetailModelResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetVimeoChannelInfoResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetYouTubePlayListItemsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.LibraryAttachmentModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.MetadataTopicTagsDAOItem;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.MetadataTopicTagsResponseBean;
import com.belralor.lormetra.features.chat.chatroom.ChatMessageData;
import com.belralor.lormetra.features.chat.conversation.ConversationData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so nothing carries over from one call to the next.
 */
public class ServiceParser
{

    /**
     * Returns the exception built from an error body rather than throwing it, so the caller
     * decides whether to throw. The three API shapes are probed in a fixed order and the first
     * whose marker field comes out non-null wins. A body carrying more than one marker is
     * therefore classified by the earliest check.
     */
    public static Exception getExceptionFromErrorResponse(String response)
    {
        // Default Gson settings ignore JSON keys with no matching field. That is why each probe
        // below can succeed on a body meant for another API, and only the marker-field check tells
        // the shapes apart.
        Gson gson = new GsonBuilder().create();

        try
        {
            // Gson returns null for an empty body, so the field access that follows throws. That
            // lands in the catch block, and the method ends with the generic RuntimeException.
            IdenediApiException idenediApiException = gson.fromJson(response, IdenediApiException.class);
            // The public IdenediExceptionType field is the marker for this shape; it stays null
            // unless the body supplies a value mapped to it.
            if(idenediApiException.IdenediExceptionType != null)
            {
                return idenediApiException;
            }

            // Reached only when the first probe found no marker; the same text is deserialized
            // again, this time as a Technadopt error identified by a non-null getError().
            TechnadoptApiException technadoptApiException = gson.fromJson(response, TechnadoptApiException.class);
            if (technadoptApiException.getError() != null)
            {
                return technadoptApiException;
            }

            // Last probe; a non-null getCode() marks an ESP error. A body matching none of the
            // three shapes leaves the try block normally and reaches the fallback.
            EspApiException espApiException = gson.fromJson(response, EspApiException.class);
            if (espApiException.getCode() != null)
            {
                return espApiException;
            }

        } catch (Exception exp)
        {
            // Do nothing as it will have to be returned as Runtime Exception here
        }

        // Covers unrecognised shapes, malformed JSON and empty bodies alike, and keeps the raw
        // text in the message. For example, a plain-text body of Bad Gateway yields the message
        // "Error from server: Bad Gateway".
        return new RuntimeException("Error from server: " + response);
    }

    /**
     * Maps one integer service-type code to the bean class that fits its response. Each case that
     * returns gson.fromJson directly compiles only because its target class is a
     * BaseNetworkResponseBean subtype. A new case must therefore use such a class, or wrap a list,
     * map or scalar in one. Only Gson's JsonParseException is caught here; other runtime
     * exceptions reach the caller.
     */
    public static BaseNetworkResponseBean getParsedBean(String response, int serviceType)
    {
        // Default result. It is returned untouched after a Gson or org.json failure, and codes
        // 280, 281 and 291 fill in its responseString.
        BaseNetworkResponseBean responseBean = new BaseNetworkResponseBean();

        // A fresh Gson per call with no type adapters registered here, so each class below is read
        // by reflection on its fields.
        Gson gson = new GsonBuilder().create();

        try
        {
            // Codes are plain int literals, some negative, and several codes share one target. The
            // Boolean run and the default branch break to the shared return at the end; every
            // other case returns from inside the switch.
            switch (serviceType)
            {
                case 0:
                    // Gson returns null for an empty body, so direct cases like this one hand back
                    // null rather than the default bean.
                    return gson.fromJson(response, DiscoverCountryBean.class);
                case -4:
                    // -4 reads LoginAuthResponseBean while 4 reads LoginRegisterBean, so the sign
                    // of a code matters.
                    return gson.fromJson(response, LoginAuthResponseBean.class);

                case 3:
                case 4:
                    return gson.fromJson(response, LoginRegisterBean.class);

                case 5:
                    return gson.fromJson(response, UserBean.class);
                case 6:
                case 51:
                    // Here DefaultStringResponseBean is filled by Gson from a JSON object. The
                    // raw-text run further down instead assigns the whole body to str without
                    // parsing.
                    return gson.fromJson(response, DefaultStringResponseBean.class);

                case 12:
                case 155:
                    // The anonymous TypeToken subclass keeps the generic element type that erasure
                    // would drop, so Gson builds UserRecord objects instead of generic maps. The
                    // body must be a top-level JSON array.
                    Type getAllUsersType = new TypeToken<ArrayList<UserRecord>>()
                    {
                    }.getType();
                    ArrayList<UserRecord> usersList = gson.fromJson(response, getAllUsersType);

                    // A top-level array cannot map onto a bean class, so the list is wrapped in a
                    // container bean; the same parse-then-wrap pattern repeats for each list case
                    // below.
                    return new UserContactsBean(usersList);

                case 13:
                case -53:
                case -13:
                case 53:
                case 133:
                case 134:
                    // The signed pairs -13/13 and -53/53 select the same class here, unlike -4 and
                    // 4.
                    return gson.fromJson(response, CreateUserRecordResponseBean.class);

                case 18:
                case 50:
                case 177:
                case 244:
                    Type getFollowersTypeObject = new TypeToken<ArrayList<Member>>()
                    {
                    }.getType();

                    // The cast is unchecked because fromJson with a Type returns an inferred
                    // generic. Cases that hand the result straight to a constructor without a cast
                    // rely on that inference instead.
                    MembersBean membersBean = new MembersBean((ArrayList<Member>) gson.fromJson(response,
                            getFollowersTypeObject));
                    return membersBean;
                case 24:
                case 102:
                case 105:
                    // These codes read a single member object, while 18, 50, 177 and 244 read a
                    // member array.
                    return gson.fromJson(response, Member.class);

                case 39:
                    return gson.fromJson(response, PostCardsShareLinkResponseBean.class);

                // The raw response itself is the string value
                case 63:
                case 71:
                case 94:
                case 114:
                case 115:
                case 163:
                case 170:
                case 176:
                case 227:
                case 229:
                case 233:
                case 246:
                case 252:
                case 263:
                case 266:
                case 269:
                case 276:
                case 278:
                    // No parsing happens in this run, so a malformed or empty body is never
                    // rejected; str holds exactly the text received, e.g. a body of abc123 gives
                    // str equal to abc123.
                    DefaultStringResponseBean stringResponseBean = new DefaultStringResponseBean();
                    stringResponseBean.str = response;
                    return stringResponseBean;

                case 64:
                    return gson.fromJson(response, GroupSummary.class);
                case 65:
                    Type joinRequestsType = new TypeToken<ArrayList<GroupJoinRequestData>>()
                    {
                    }.getType();
                    // Join requests arrive as a JSON array and are wrapped the same way as the
                    // contact list.
                    return new GroupJoinRequestsBean((ArrayList<GroupJoinRequestData>) gson.fromJson(response,
                            joinRequestsType));

                case 74:
                    return gson.fromJson(response, SearchBean.class);

                case 78:
                case 135:
                case 136:
                    Type announcementsType = new TypeToken<ArrayList<AnnouncementData>>()
                    {
                    }.getType();
                    // 78, 135 and 136 read announcement arrays, while 79, 80 and 103 read one
                    // announcement object. Swapping a code between the two sets makes Gson meet an
                    // array where it expects an object, which throws JsonParseException and yields
                    // the empty default bean.
                    return new AnnouncementResponseBean((ArrayList<AnnouncementData>) gson.fromJson(response,
                            announcementsType));

                case 79:
                case 80:
                case 103:
                    return gson.fromJson(response, AnnouncementData.class);

                case 84:
                    // 84 reads a single comment and 85 the full comment array, mirroring the
                    // announcement pairing.
                    return gson.fromJson(response, CommentsData.class);
                case 85:
                    Type getAllComments = new TypeToken<ArrayList<CommentsData>>()
                    {
                    }.getType();
                    AnnouncementCommentsResponseBean announcementCommentsResponseBean =
                            new AnnouncementCommentsResponseBean((ArrayList<CommentsData>) gson.fromJson(
                                    response, getAllComments));
                    return announcementCommentsResponseBean;

                case 91:
                    Type templateTypeObject = new TypeToken<ArrayList<ContractTemplate>>()
                    {
                    }.getType();
                    // Code 91 reads the template array; 93 below reads one template object.
                    ContractTemplateResponseBean templateResponseBean =
                            new ContractTemplateResponseBean(
                                    (ArrayList<ContractTemplate>) gson.fromJson(response, templateTypeObject));
                    return templateResponseBean;

                case 93:
                    return gson.fromJson(response, ContractTemplate.class);

                case 97:
                case 106:
                    return gson.fromJson(response, IssueContactResponseBean.class);

                case 98:
                case 99:
                    Type contractsTypeObject = new TypeToken<ArrayList<Contract>>()
                    {
                    }.getType();

                    // 98 and 99 share the contract-array shape, while 100, 107 and 112 read one
                    // contract.
                    ContractsResponseBean contractsResponseBean = new ContractsResponseBean(
                            (ArrayList<Contract>) gson.fromJson(response, contractsTypeObject));
                    return contractsResponseBean;

                case 100:
                case 107:
                case 112:
                    return gson.fromJson(response, Contract.class);

                case 108:
                    Type getAnnouncementType = new TypeToken<ArrayList<AnnouncementTag>>()
                    {
                    }.getType();
                    AnnouncementTagsResponseBean tagsResponseBean = new AnnouncementTagsResponseBean(
                            (ArrayList<AnnouncementTag>) gson.fromJson(response, getAnnouncementType));
                    return tagsResponseBean;

                case 109:
                case 271:
                    // A bare array of JSON strings, e.g. ["a","b"], becomes a two-element list
                    // inside DefaultStringArrayResponseBean; code 271 shares this path.
                    Type stringArrayType = new TypeToken<ArrayList<String>>(){}.getType();
                    return new DefaultStringArrayResponseBean(gson.fromJson(response, stringArrayType));

                case 116:
                    return gson.fromJson(response, TechnadoptAccessTokenBean.class);

                case 118:
                    Type addonsListType = new TypeToken<ArrayList<AddonModel>>()
                    {
                    }.getType();
                    // No cast here: the element type comes from the TypeToken, and the list type
                    // is inferred from the AddonsResponseBean constructor parameter.
                    return new AddonsResponseBean(gson.fromJson(response, addonsListType));

                case 121:
                    // Codes 121 to 128 read Technadopt topic data. 122 and 123 are top-level
                    // arrays that need TypeTokens; the others are single JSON objects read
                    // directly.
                    return gson.fromJson(response, TechnadoptTopicsResponseBean.class);
                case 122:
                    Type cardsTagType = new TypeToken<ArrayList<TechnadoptTopicTagModel>>()
                    {
                    }.getType();
                    return new TechnadoptTopicTagsResponseBean(gson.fromJson(response, cardsTagType));
                case 123:
                    Type cardsCategoriesType = new TypeToken<ArrayList<TechnadoptTopicCategoryModel>>()
                    {
                    }.getType();
                    return new TechnadoptTopicCategoriesResponseBean(gson.fromJson(response,
                            cardsCategoriesType));
                case 124:
                    return gson.fromJson(response,
                            TechnadoptTopicMaterialsCountResponseBean.class);
                case 125:
                    return gson.fromJson(response,
                            TechnadoptMaterialBlogsResponseBean.class);
                case 126:
                    return gson.fromJson(response, TechnadoptMaterialVideosResponseBean.class);
                case 127:
                    return gson.fromJson(response,
                            TechnadoptMaterialDocumentsResponseBean.class);
                case 128:
                case 156:
                    // Code 156 reuses the webinars bean of 128.
                    return gson.fromJson(response,
                            TechnadoptMaterialWebinarsResponseBean.class);

                case 129:
                    // LinkedIn responses use 129 for the token, 130 for the profile and 137 for
                    // the share result, each a single object.
                    return gson.fromJson(response, LinkedInAccessTokenResponseBean.class);
                case 130:
                    return gson.fromJson(response, UserProfileResponseBean.class);

                case 131:
                    return gson.fromJson(response, RemoteAppSettings.class);

                case 137:
                    return gson.fromJson(response, ShareResponseBean.class);

                case 144:
                    return gson.fromJson(response, ScoreByMemberResponseBean.class);

                case 147:
                    Type userChildType = new TypeToken<Map<String, UserBean>>()
                    {
                    }.getType();
                    // The body is a JSON object whose keys become map keys and whose values are
                    // each read as a UserBean, e.g. {"a":{...},"b":{...}} gives a two-entry map.
                    return new UserChildAccountsResponseBean((Map<String, UserBean>) gson.fromJson(response,
                            userChildType));

                case 157:
                    Type cardsMaterialTagType = new TypeToken<ArrayList<TechnadoptMaterialTagModel>>()
                    {
                    }.getType();
                    return new TechnadoptMaterialTagsResponseBean(gson.fromJson(response, cardsMaterialTagType));

                case 158:
                    Type espDefinition = new TypeToken<ArrayList<AllDefinitionsBean>>()
                    {
                    }.getType();

                    // Code 158 wraps an array of AllDefinitionsBean, while 239 reads one
                    // AllDefinitionsBean object and 274 reads a different element class,
                    // DefinitionData.
                    ArrayList<AllDefinitionsBean> allDefinationList =
                            (ArrayList<AllDefinitionsBean>) gson.fromJson(response, espDefinition);

                    return new AllDefinationsResponseBean(allDefinationList);

                case 160:
                    return gson.fromJson(response, DynamicResponseDAO.class);

                case 164:
                    // Token responses for the ESP and Higher services come first, then Vimeo video
                    // details; each is one JSON object.
                    return gson.fromJson(response, EspAccessTokenResponseBean.class);
                case 165:
                    return gson.fromJson(response, HigherAccessTokenResponseBean.class);
                case 166:
                    return gson.fromJson(response, VimeoVideoDetailsResponseBean.class);

                case 169:
                    Type chatMessagesType = new TypeToken<ArrayList<ChatMessageData>>()
                    {
                    }.getType();
                    // Chat uses paired codes: 169 for the message array and 171 for one message,
                    // 172 for the conversation array and 173 for one conversation. The element
                    // classes come from the chat feature package rather than responsebeans.
                    return new ChatMessagesBean((ArrayList<ChatMessageData>) gson.fromJson(response,
                            chatMessagesType));
                case 171:
                    return gson.fromJson(response, ChatMessageData.class);
                case 172:
                    Type conversationsType = new TypeToken<ArrayList<ConversationData>>()
                    {
                    }.getType();
                    return new ConversationsBean((ArrayList<ConversationData>) gson.fromJson(response,
                            conversationsType));
                case 173:
                    return gson.fromJson(response, ConversationData.class);

                case 175:
                    Type basicProfilesType = new TypeToken<ArrayList<UserBean>>()
                    {
                    }.getType();
                    // Basic profiles reuse UserBean as the element type, the same class code 5
                    // reads as a single object.
                    return new UsersBasicProfileResponseBean((ArrayList<UserBean>) gson.fromJson(response,
                            basicProfilesType));

                case 181:
                case 183:
                case 186:
                case 187:
                case 188:
                case 190:
                case 191:
                case 192:
                case 193:
                case 194:
                case 195:
                case 196:
                case 197:
                case 198:
                case 199:
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                case 209:
                case 210:
                    // All codes in this run share BaseResponse, so that one class must carry
                    // whatever fields their bodies need; keys it lacks are dropped by Gson.
                    return gson.fromJson(response, BaseResponse.class);

                case 185:
                    Type groupIdsType = new TypeToken<ArrayList<String>>(){}.getType();
                    // Same shape as the string-array case, but wrapped in
                    // GroupsByAppIdResponseBean.
                    return new GroupsByAppIdResponseBean((ArrayList<String>) gson.fromJson(response,
                            groupIdsType));

                case 189:
                    DownloadResponse downloadResponse = new DownloadResponse();
                    downloadResponse.setResponseBody(gson.fromJson(response, ResponseBody.class));
                    return downloadResponse;

                case 211:
                case 212:
                case 215:
                case 216:
                case 218:
                case 220:
                    // The body must be a JSON boolean, e.g. the text true sets aBooleanRespone to
                    // true.
                    boolean booleanResp = (Boolean) gson.fromJson(response, new TypeToken<Boolean>(){}.getType());
                    // A new bean is built here and the case breaks rather than returns, so the
                    // flag leaves through the shared return at the end of the method.
                    responseBean = new BaseNetworkResponseBean();
                    responseBean.aBooleanRespone = booleanResp;
                    break;

                case 213:
                    // Codes 213 to 230 read Technadopt product-owner data, each a single JSON
                    // object read directly.
                    return gson.fromJson(response, GetYouTubePlayListItemsResponseBean.class);
                case 214:
                    return gson.fromJson(response, GetVimeoChannelInfoResponseBean.class);
                case 219:
                    return gson.fromJson(response, GetLinksByIdResponseBean.class);
                case 222:
                    return gson.fromJson(response, GetTopicDetailModelResponseBean.class);
                case 223:
                    return gson.fromJson(response, LibraryAttachmentModel.class);
                case 226:
                    return gson.fromJson(response, GetTechnadoptTopicTagsResponseBean.class);
                case 230:
                    return gson.fromJson(response, GetTechnadoptTopicChannelsResponseBean.class);

                case 231:
                    // 231 reads account providers; 232 reads linked accounts as an array, while
                    // 261 reads one LinkedAccountData.
                    return gson.fromJson(response, AccountProviderResponseBean.class);
                case 232:
                    Type getAllLinkedAccountsType = new TypeToken<ArrayList<LinkedAccountData>>()
                    {
                    }.getType();
                    ArrayList<LinkedAccountData> linkedAccountsList = gson.fromJson(response,
                            getAllLinkedAccountsType);
                    return new LinkedAccountResponseBean(linkedAccountsList);

                case 234:
                    return gson.fromJson(response, CalendarDataResponseBean.class);
                case 236:
                    Type eventsType = new TypeToken<ArrayList<EventDataModel>>()
                    {
                    }.getType();
                    // 236 reads the event array and 237 one EventDataModel.
                    return new EventsResponseBean(gson.fromJson(response, eventsType));
                case 237:
                    return gson.fromJson(response, EventDataModel.class);

                case 238:
                    // An array class works as a target without a TypeToken because arrays keep
                    // their element type at run time. The result goes onto the bean through a
                    // setter rather than a constructor.
                    TechnadoptTopicSlideModel[] slideModels =
                            gson.fromJson(response, TechnadoptTopicSlideModel[].class);
                    TechnadoptTopicSlideResponseBean slideResponseBean = new TechnadoptTopicSlideResponseBean();
                    slideResponseBean.setAllTopicSlidesList(slideModels);
                    return slideResponseBean;

                case 239:
                    return gson.fromJson(response, AllDefinitionsBean.class);

                case 240:
                    Type leadType = new TypeToken<ArrayList<LeadLineTenantData>>()
                    {
                    }.getType();
                    // LeadLine tenants (240) and product verifications (242) are arrays wrapped in
                    // beans, while the access token (241) is one object.
                    return new LeadLineTenantResponseBean((ArrayList<LeadLineTenantData>) gson.fromJson(
                            response, leadType));
                case 241:
                    return gson.fromJson(response, LeadLineAccessTokenResponseBean.class);
                case 242:
                    Type leadType2 = new TypeToken<ArrayList<LeadLineProductVerifyData>>()
                    {
                    }.getType();
                    ArrayList<LeadLineProductVerifyData> leadLineProductVerifyData = (ArrayList<LeadLineProductVerifyData>) gson.fromJson(
                            response, leadType2);

                    return new LeadLineVerifyProductResponseBean(leadLineProductVerifyData);

                case 247:
                    Type accessListType = new TypeToken<ArrayList<AccessListModel>>()
                    {
                    }.getType();
                    AccessListResponseBean accessAdminListResponseBean =
                            new AccessListResponseBean(gson.fromJson(response, accessListType));
                    return accessAdminListResponseBean;

                case 248:
                    return gson.fromJson(response, AddOnsAccessTokenResponseBean.class);

                case 249:
                    Type personasType = new TypeToken<ArrayList<PersonasData>>()
                    {
                    }.getType();
                    return new PersonasResponseBean((ArrayList<PersonasData>) gson.fromJson(response,
                            personasType));

                case 250:
                    return gson.fromJson(response, GetAllOrganizationsResponseBean.class);

                case 253:
                    return gson.fromJson(response, TechnadoptRelatedTopicResponseBean.class);
                case 254:
                    // 254 reads the rating bean and 257 a single TopicRatingModel.
                    return gson.fromJson(response, TopicRatingResponseBean.class);

                case 257:
                    return gson.fromJson(response, TopicRatingModel.class);

                case 259:
                    return gson.fromJson(response, PowerBiBoardsResponseBean.class);
                case 260:
                    return gson.fromJson(response, PowerBiWorkplaceResponseBean.class);

                case 261:
                    return gson.fromJson(response, LinkedAccountData.class);

                case 264:
                    Type formFieldsType = new TypeToken<ArrayList<FormFieldsData>>()
                    {
                    }.getType();
                    // Form field definitions arrive as a top-level array.
                    return new FormFieldsResponseBean((ArrayList<FormFieldsData>) gson.fromJson(response,
                            formFieldsType));

                case 265:
                    return gson.fromJson(response, HigherOrganizationData.class);

                case 267:
                    return gson.fromJson(response, TopicTypesResponseBean.class);

                case 268:
                    Type higherTeamsType = new TypeToken<ArrayList<HigherOrganizationTeamsData>>()
                    {
                    }.getType();
                    // 265 reads one Higher organization object and 268 its teams as an array.
                    return new HigherTeamsResponseBean((ArrayList<HigherOrganizationTeamsData>) gson.fromJson(response,
                            higherTeamsType));

                case 270:
                    Type topicPriceType = new TypeToken<ArrayList<TechnadoptTopicPriceModel>>()
                    {
                    }.getType();
                    // Topic prices arrive as an array; the list type is inferred from the bean
                    // constructor, so no cast is needed.
                    return new TechnadoptTopicPriceResponseBean(gson.fromJson(response, topicPriceType));

                case 273:
                    return gson.fromJson(response, IntajyLoginResponseBean.class);

                case 274:
                    Type allDefinition = new TypeToken<ArrayList<DefinitionData>>()
                    {
                    }.getType();
                    return new DefinitionsResponseBean((ArrayList<DefinitionData>) gson.fromJson(
                            response, allDefinition));

                case 275:
                    return gson.fromJson(response, GetTechnadoptUsersResponseBean.class);

                case 279:
                    try
                    {
                        // Uses org.json and keeps only the nested ResponseResult.OrganizationId
                        // number, as text: {"ResponseResult":{"OrganizationId":42}} gives str
                        // "42", and every other key is discarded.
                        int organizationId = new JSONObject(response)
                                .getJSONObject("ResponseResult")
                                .getInt("OrganizationId");
                        DefaultStringResponseBean organizationBean = new DefaultStringResponseBean();
                        organizationBean.str = String.valueOf(organizationId);
                        return organizationBean;
                    } catch (JSONException jsonExp)
                    {
                        // A missing key, a non-numeric value or invalid JSON throws JSONException,
                        // which the outer Gson catch would not see; the untouched default bean is
                        // returned instead.
                        jsonExp.printStackTrace();
                        return responseBean;
                    }

                case 280:
                case 281:
                    // Passes the raw body through in responseString of the default bean; the
                    // raw-text run above stores it in DefaultStringResponseBean.str instead.
                    responseBean.responseString = response;
                    return responseBean;

                case 284:
                    Type metadataTagsType = new TypeToken<ArrayList<MetadataTopicTagsDAOItem>>()
                    {
                    }.getType();
                    return new MetadataTopicTagsResponseBean((ArrayList<MetadataTopicTagsDAOItem>) gson.fromJson(response,
                            metadataTagsType));

                case 287:
                    // Same outcome as 280 and 281, but on a freshly created bean.
                    responseBean = new BaseNetworkResponseBean();
                    responseBean.responseString = response;
                    return responseBean;

                case 291:
                    try
                    {
                        // Parsing checks that the body is a JSON array, and toString writes it
                        // back in compact form, e.g. [ 1, 2 ] becomes [1,2].
                        JSONArray array = new JSONArray(response);
                        responseBean.responseString = array.toString();
                        return responseBean;
                    } catch (JSONException jsonExp)
                    {
                        // Anything that is not a JSON array, including a JSON object, leaves
                        // responseString unset on the returned default bean.
                        jsonExp.printStackTrace();
                        return responseBean;
                    }

                // Microsoft Graph user info (the signed-in user's profile, e.g. mail).
                case 292:
                    return gson.fromJson(response, MSUserDataResponseBean.class);

                default:
                    // Any code not listed above is read into the base bean class itself and leaves
                    // through the shared return.
                    responseBean = gson.fromJson(response, BaseNetworkResponseBean.class);
                    break;
            }
        } catch (JsonParseException exp)
        {
            // Gson failures from any case land here. responseBean is reassigned only after a
            // successful fromJson, so this always returns the initial empty bean.
            return responseBean;
        }


        // Reached only by the two break paths: the Boolean run and the default branch.
        return responseBean;
    }

}
