/*
 * Wraps the list of contract templates from a response and offers two orderings of that one list.
 * Both orderings sort the list in place, so whichever runs last decides the order that
 * getContractTemplateArrayList returns.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts;

import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContractTemplateResponseBean extends BaseNetworkResponseBean {

    private ArrayList<ContractTemplate> contractTemplateArrayList;

    /**
     * The caller's list is sorted by name on the way in and then kept as it is, so the caller sees
     * the new order too.
     */
    public ContractTemplateResponseBean(ArrayList<ContractTemplate> contractTemplateArrayList) {
        setContractTemplateArrayList(contractTemplateArrayList);
    }

    public ArrayList<ContractTemplate> getContractTemplateArrayList() {
        return contractTemplateArrayList;
    }

    /**
     * Re-sorts the stored list in place by creation time, newest first, and then moves the first
     * template whose InstanceId matches the ownership id to the front. For example, with creation
     * times t1 < t2 < t3 and the ownership template at t2, the result is t2, t3, t1. After this
     * call the name order from the setter is gone.
     */
    public ArrayList<ContractTemplate> getSortedContractTemplateByOwnerShipContract() {
        if (contractTemplateArrayList != null && contractTemplateArrayList.size() > 0) {
            // Newest first
            Collections.sort(contractTemplateArrayList, new Comparator<ContractTemplate>() {
                @Override
                public int compare(ContractTemplate o1, ContractTemplate o2) {
                    return o2.getCreatedOn().compareTo(o1.getCreatedOn());
                }
            });

            // Move the ownership template to the top
            for (int index = 0; index < contractTemplateArrayList.size(); index++) {
                ContractTemplate contractTemplate = contractTemplateArrayList.get(index);
                if (contractTemplate.getInstanceId().equals(IdenediEnums.OWNERSHIP_CONTRACT_TEMPLATE_ID)) {
                    // Remove then add at index 0 shifts the templates ahead of the match down by
                    // one, keeping their date order; the loop stops after the first match.
                    contractTemplateArrayList.remove(index);
                    contractTemplateArrayList.add(0, contractTemplate);
                    break;
                }
            }
        }
        return contractTemplateArrayList;
    }

    public void setContractTemplateArrayList(ArrayList<ContractTemplate> contractTemplateArrayList) {
        Collections.sort(contractTemplateArrayList, new Comparator<ContractTemplate>() {
                    @Override
                    public int compare(ContractTemplate first, ContractTemplate second) {
                        // The compare ignores case, so names such as alpha and Beta sort as alpha,
                        // Beta.
                        return first.getName().compareToIgnoreCase(second.getName());
                    }
                }
        );
        this.contractTemplateArrayList = contractTemplateArrayList;
    }
}
