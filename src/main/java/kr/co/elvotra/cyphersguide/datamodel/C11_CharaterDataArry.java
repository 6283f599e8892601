/*
 * Wraps a list of C11_CharaterDataModel entries; the getter returns the stored list itself, so
 * callers share and change the same list.
 */
package kr.co.elvotra.cyphersguide.datamodel;

import java.util.ArrayList;

public class C11_CharaterDataArry {

    private ArrayList<C11_CharaterDataModel> array;

    public ArrayList<C11_CharaterDataModel> getArray() {
        return array;
    }

    public void setArray(ArrayList<C11_CharaterDataModel> array) {
        this.array = array;
    }


}
