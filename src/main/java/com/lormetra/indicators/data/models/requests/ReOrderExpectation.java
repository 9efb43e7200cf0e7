/*
 * Describes one reordering step in one of two forms: an owner id with the ids before and after it,
 * or an expectation id with the ids before and after it. Each constructor fills one of the two
 * triples.
 */
package com.lormetra.indicators.data.models.requests;

import com.google.gson.annotations.SerializedName;

public class ReOrderExpectation {

    @SerializedName("Id")
   private Integer ExpectationId;

    private int OwnerId;

    public int getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(int ownerId) {
        OwnerId = ownerId;
    }

    public int getOwnerIdBefore() {
        return OwnerIdBefore;
    }

    public void setOwnerIdBefore(int ownerIdBefore) {
        OwnerIdBefore = ownerIdBefore;
    }

    public int getOwnerIdAfter() {
        return OwnerIdAfter;
    }

    public void setOwnerIdAfter(int ownerIdAfter) {
        OwnerIdAfter = ownerIdAfter;
    }

    private int OwnerIdBefore;
    private int OwnerIdAfter;

    @SerializedName("IdBefore")
    private Integer ExpectationIdBefore;

    @SerializedName("IdAfter")
    private Integer ExpectationIdAfter;

    /**
     * Java chooses the constructor with no boxing first. new ReOrderExpectation(5, 4, 6) with int
     * literals therefore picks the all-int constructor, and reaching this one needs an Integer
     * first argument such as Integer.valueOf(5).
     */
    public ReOrderExpectation(Integer OwnerId, int ownerIdBefore, int ownerIdAfter) {
        this.OwnerId = OwnerId;
        this.OwnerIdBefore = ownerIdBefore;
        this.OwnerIdAfter = ownerIdAfter;
        this.ExpectationId = null;
        this.ExpectationIdBefore = null;
        this.ExpectationIdAfter = null;
    }

    /**
     * The owner ints keep their default of 0. Gson still writes them, because primitives are never
     * null.
     */
    public ReOrderExpectation(int expectationId, int expectationIdBefore, int expectationIdAfter) {
        ExpectationId = expectationId;
        ExpectationIdBefore = expectationIdBefore;
        ExpectationIdAfter = expectationIdAfter;
    }

    public int getExpectationIdBefore() {
        return ExpectationIdBefore;
    }

    public void setExpectationIdBefore(int expectationIdBefore) {
        ExpectationIdBefore = expectationIdBefore;
    }

    public int getExpectationIdAfter() {
        return ExpectationIdAfter;
    }

    public void setExpectationIdAfter(int expectationIdAfter) {
        ExpectationIdAfter = expectationIdAfter;
    }

    public int getExpectationId() {
        return ExpectationId;
    }

    public void setExpectationId(int expectationId) {
        ExpectationId = expectationId;
    }
}
