/*
 * Holds data about one user: token strings and an expiry, name and email, organization id, count
 * and list, project info, theme, several URLs and codes, language code, admin flag, role, linked
 * group, app version and four configured flags. Every accessor reads or writes exactly one field.
 * The object is a plain carrier filled and read by other code, with no validation or derived
 * values.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.users;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectInfo;

import java.util.List;

public class ProjectUserDAO  extends BaseDAO{
	
	/**
	 * The key text is UserDAO, not the class name. Code that stores or fetches this object must
	 * use this constant rather than the class name.
	 */
	public static String BUNDLE_KEY = "UserDAO";
	
	/**
	 * The snake_case fields keep snake_case accessors, such as getAccess_token. The bean property
	 * names therefore match the field names exactly, which matters wherever the object is mapped
	 * by property name.
	 */
	private String access_token;
	private String email;
	/**
	 * This value is a long, unlike the int counters, and it is 0 when never set.
	 */
	private long expires_in;
	private String firstName;
	private String lastName;
	private int organizationCount;
	private int organizationId;
	/**
	 * The list reference is stored as given. organizationCount is a separate field and is not
	 * derived from this list's size, so the two can differ.
	 */
	private List<ProjectOrganizationsDAO> organizations;
	private String refresh_token;
	private String token_type;
	private int userId;
	private ProjectInfo projectInfo;
	/**
	 * Capitalized fields such as ThemeId are assigned without this. in their setters. That works
	 * only because each parameter name differs in case, as with themeId. If a parameter were
	 * renamed to match its field exactly, the assignment would hit the parameter and leave the
	 * field unchanged.
	 */
	private int ThemeId;
	private String EngBaseUrl;
	private String EngRedirecturl; 
	private String  idenediKey; 
	private String idenedi_AccessToken; 
	private String langugeCode;
	private String IdenediCode;
	private int IdenediOrganizationId;
	private String SSUrl;
	/**
	 * The accessors are isUserIsAdmin and setUserIsAdmin, which gives the bean property name
	 * userIsAdmin.
	 */
	private boolean userIsAdmin;
	
	private String linkedGroupId;
	private String appVersion;
	

	// Esp Information 
	private int EspOrganizationId;
	private String EspUrl;
	
	/**
	 * For these is-prefixed booleans, the setters drop the prefix (setESPRiskConfigured) while the
	 * getters keep it. The bean properties are therefore activitiesConfigrured,
	 * ESPRequestConfigured, ESPIssueConfigured and ESPRiskConfigured, not the field names.
	 */
	private boolean isActivitiesConfigrured;
	private boolean isESPRequestConfigured;
	private boolean isESPIssueConfigured;
	private boolean isESPRiskConfigured;
	
	/**
	 * The role is a free String, with no set of allowed values enforced here.
	 */
	private String userRole;

	
	
	public boolean isESPRiskConfigured() {
		return isESPRiskConfigured;
	}

	public void setESPRiskConfigured(boolean isESPRiskConfigured) {
		this.isESPRiskConfigured = isESPRiskConfigured;
	}

	public boolean isESPIssueConfigured() {
		return isESPIssueConfigured;
	}

	public void setESPIssueConfigured(boolean isESPIssueConfigured) {
		this.isESPIssueConfigured = isESPIssueConfigured;
	}

	public boolean isESPRequestConfigured() {
		return isESPRequestConfigured;
	}

	public void setESPRequestConfigured(boolean isESPRequestConfigured) {
		this.isESPRequestConfigured = isESPRequestConfigured;
	}

	public boolean isActivitiesConfigrured() {
		return isActivitiesConfigrured;
	}

	public void setActivitiesConfigrured(boolean isActivitiesConfigrured) {
		this.isActivitiesConfigrured = isActivitiesConfigrured;
	}

	public int getEspOrganizationId() {
		return EspOrganizationId;
	}

	public void setEspOrganizationId(int espOrganizationId) {
		EspOrganizationId = espOrganizationId;
	}

	public String getEspUrl() {
		return EspUrl;
	}

	public void setEspUrl(String espUrl) {
		EspUrl = espUrl;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getLinkedGroupId() {
		return linkedGroupId;
	}

	public void setLinkedGroupId(String linkedGroupId) {
		this.linkedGroupId = linkedGroupId;
	}

	public boolean isUserIsAdmin() {
		return userIsAdmin;
	}

	public void setUserIsAdmin(boolean userIsAdmin) {
		this.userIsAdmin = userIsAdmin;
	}

	public String getSSUrl() {
		return SSUrl;
	}

	public void setSSUrl(String sSUrl) {
		SSUrl = sSUrl;
	}

	public int getIdenediOrganizationId() {
		return IdenediOrganizationId;
	}

	public void setIdenediOrganizationId(int idenediOrganizationId) {
		IdenediOrganizationId = idenediOrganizationId;
	}

	public int getThemeId() {
		return ThemeId;
	}

	public void setThemeId(int themeId) {
		ThemeId = themeId;
	}

	public String getEngBaseUrl() {
		return EngBaseUrl;
	}

	public void setEngBaseUrl(String engBaseUrl) {
		EngBaseUrl = engBaseUrl;
	}

	public String getEngRedirecturl() {
		return EngRedirecturl;
	}

	public void setEngRedirecturl(String engRedirecturl) {
		EngRedirecturl = engRedirecturl;
	}

	public String getIdenediCode() {
		return IdenediCode;
	}

	public void setIdenediCode(String idenediCode) {
		IdenediCode = idenediCode;
	}

	public String getIdenediKey() {
		return idenediKey;
	}

	public void setIdenediKey(String idenediKey) {
		this.idenediKey = idenediKey;
	}

	public String getIdenedi_AccessToken() {
		return idenedi_AccessToken;
	}

	public void setIdenedi_AccessToken(String idenedi_AccessToken) {
		this.idenedi_AccessToken = idenedi_AccessToken;
	}

	public String getLangugeCode() {
		return langugeCode;
	}

	public void setLangugeCode(String langugeCode) {
		this.langugeCode = langugeCode;
	}

	public ProjectInfo getProjectInfo() {
		return projectInfo;
	}

	public void setProjectInfo(ProjectInfo projectInfo) {
		this.projectInfo = projectInfo;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public long getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public int getOrganizationCount() {
		return organizationCount;
	}

	public void setOrganizationCount(int organizationCount) {
		this.organizationCount = organizationCount;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public List<ProjectOrganizationsDAO> getOrganizations() {
		return organizations;
	}

	public void setOrganizations(List<ProjectOrganizationsDAO> organizations) {
		this.organizations = organizations;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getToken_type() {
		return token_type;
	}

	public void setToken_type(String token_type) {
		this.token_type = token_type;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}
	

}
