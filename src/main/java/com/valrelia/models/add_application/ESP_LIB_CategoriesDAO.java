/*
 * Combines the fields of a category (id, name, type and its definitions) with search, status,
 * paging and sorting fields, so one class serves both as a listed category and as a query. Every
 * number is boxed, so unset paging or sorting stays null rather than 0.
 */
package com.valrelia.models.add_application;

import java.io.Serializable;
import java.util.List;

/**
 * A definitions category, and the query sent for the list of categories.
 */
public class ESP_LIB_CategoriesDAO implements Serializable {
    private Integer id;
    private String name;
    private Integer type;
    /**
     * Status names as strings; null when none were set, which is not the same as an empty list.
     */
    private List<String> statuses;
    private String search;
    /**
     * Boxed, so an unset page number or page size stays null rather than 0.
     */
    private Integer pageNo;
    private Integer recordPerPage;
    private Integer sortBy;
    /**
     * Plain ids, kept beside definitions, which holds full objects; the two lists are set
     * separately and nothing here keeps them in step.
     */
    private List<Integer> definitionIds;
    private List<ESP_LIB_DefinationsDAO> definitions;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<String> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<String> statuses) {
        this.statuses = statuses;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getRecordPerPage() {
        return recordPerPage;
    }

    public void setRecordPerPage(Integer recordPerPage) {
        this.recordPerPage = recordPerPage;
    }

    public Integer getSortBy() {
        return sortBy;
    }

    public void setSortBy(Integer sortBy) {
        this.sortBy = sortBy;
    }

    public List<Integer> getDefinitionIds() {
        return definitionIds;
    }

    public void setDefinitionIds(List<Integer> definitionIds) {
        this.definitionIds = definitionIds;
    }

    public List<ESP_LIB_DefinationsDAO> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(List<ESP_LIB_DefinationsDAO> definitions) {
        this.definitions = definitions;
    }

}
