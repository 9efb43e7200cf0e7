package com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

/**
 * Holds one page of issued contracts, in the order the server sent them; a null list stays null.
 */
public class ContractsResponseBean extends BaseNetworkResponseBean {

    private ArrayList<Contract> contractArrayList;

    public ContractsResponseBean(ArrayList<Contract> contractArrayList) {
        this.contractArrayList = contractArrayList;
    }

    public ArrayList<Contract> getContractArrayList() {
        return contractArrayList;
    }
}
