/*
 * Holds the name of a DAO implementation class plus thirteen query strings, seven grouped for
 * instance documents and six for process admin documents. Every field is a plain property with a
 * getter and setter and no default value, so each getter returns null until its setter has run.
 */
package com.alvilin.core.config.server;

public class DocumentApiConfig {
    /**
     * Kept as a string only; nothing in this holder loads the class or checks that it exists.
     */
    private String daoImplementationClassName;
    // instance document dao queries
    private String insertDocumentQuery;
    private String findDocumentNameByIdQuery;
    private String currentDateQuery;
    private String nextVersionQuery;
    private String findDocumentByIdQuery;
    private String findDocumentsByPropertiesQuery;
    private String findDocumentVersionsQuery;

    // process admin document dao queries
    private String insertPropertyQuery;
    private String retrieveDocumentPropertiesQuery;
    private String findDocumentsByInstanceQuery;
    private String deleteDocumentQuery;
    private String deleteDocumentPropertiesQuery;
    /**
     * Last query field; a new query needs its own field, getter and setter, as no map or generic
     * lookup backs this class.
     */
    private String findDocumentsByAuthorIdQuery;

    public String getDaoImplementationClassName() {
        return daoImplementationClassName;
    }

    public void setDaoImplementationClassName(String daoImplementationClassName) {
        this.daoImplementationClassName = daoImplementationClassName;
    }

    /**
     * Getters do no lookup or fallback, so callers must handle a null query when the property was
     * never set.
     */
    public String getInsertDocumentQuery() {
        return insertDocumentQuery;
    }

    public void setInsertDocumentQuery(String insertDocumentQuery) {
        this.insertDocumentQuery = insertDocumentQuery;
    }

    /**
     * The getter and setter for this query are not adjacent; the setter sits after the name-by-id
     * accessors, so check both places when changing it.
     */
    public String getCurrentDateQuery() {
        return currentDateQuery;
    }

    public String getFindDocumentNameByIdQuery() {
        return findDocumentNameByIdQuery;
    }

    public void setFindDocumentNameByIdQuery(String findDocumentNameByIdQuery) {
        this.findDocumentNameByIdQuery = findDocumentNameByIdQuery;
    }

    public void setCurrentDateQuery(String currentDateQuery) {
        this.currentDateQuery = currentDateQuery;
    }

    public String getNextVersionQuery() {
        return nextVersionQuery;
    }

    public void setNextVersionQuery(String nextVersionQuery) {
        this.nextVersionQuery = nextVersionQuery;
    }

    public String getFindDocumentByIdQuery() {
        return findDocumentByIdQuery;
    }

    /**
     * Setters store the string exactly as given, including null or empty, without trimming or
     * checking its syntax.
     */
    public void setFindDocumentByIdQuery(String query) {
        this.findDocumentByIdQuery = query;
    }

    public String getFindDocumentsByPropertiesQuery() {
        return findDocumentsByPropertiesQuery;
    }

    public void setFindDocumentsByPropertiesQuery(String query) {
        this.findDocumentsByPropertiesQuery = query;
    }

    public String getFindDocumentVersionsQuery() {
        return findDocumentVersionsQuery;
    }

    public void setFindDocumentVersionsQuery(String query) {
        this.findDocumentVersionsQuery = query;
    }

    /**
     * The process admin queries below are independent fields; setting one neither fills nor
     * validates any other.
     */
    public String getInsertPropertyQuery() {
        return insertPropertyQuery;
    }

    public void setInsertPropertyQuery(String insertPropertyQuery) {
        this.insertPropertyQuery = insertPropertyQuery;
    }

    public String getRetrieveDocumentPropertiesQuery() {
        return retrieveDocumentPropertiesQuery;
    }

    public void setRetrieveDocumentPropertiesQuery(String retrieveDocumentPropertiesQuery) {
        this.retrieveDocumentPropertiesQuery = retrieveDocumentPropertiesQuery;
    }

    public String getFindDocumentsByInstanceQuery() {
        return findDocumentsByInstanceQuery;
    }

    public void setFindDocumentsByInstanceQuery(String findDocumentsByInstanceQuery) {
        this.findDocumentsByInstanceQuery = findDocumentsByInstanceQuery;
    }

    public String getDeleteDocumentQuery() {
        return deleteDocumentQuery;
    }

    public void setDeleteDocumentQuery(String deleteDocumentQuery) {
        this.deleteDocumentQuery = deleteDocumentQuery;
    }

    /**
     * Deleting a document and deleting its properties are separate settings, so nothing here
     * ensures both are configured together.
     */
    public String getDeleteDocumentPropertiesQuery() {
        return deleteDocumentPropertiesQuery;
    }

    public void setDeleteDocumentPropertiesQuery(String deleteDocumentPropertiesQuery) {
        this.deleteDocumentPropertiesQuery = deleteDocumentPropertiesQuery;
    }

    public String getFindDocumentsByAuthorIdQuery() {
        return findDocumentsByAuthorIdQuery;
    }

    public void setFindDocumentsByAuthorIdQuery(String findDocumentsByAuthorIdQuery) {
        this.findDocumentsByAuthorIdQuery = findDocumentsByAuthorIdQuery;
    }
}
