/*
 * Returns the filter's category options for one category unit by choosing which injected
 * repository call to make, passing the language through each time; the list comes back directly
 * from that call.
 */
package com.melvitix.fusing.module.find.shared.filter.viewModel

import androidx.lifecycle.ViewModel
import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.model.CategoryModel
import com.melvitix.fusing.repository.ICategory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * 詳細說明:
 * 篩選器的 viewModel，依分類單位提供分類選項
 * @param categoryRepo 分類資料來源
 */
@HiltViewModel
class FilterViewModel @Inject constructor(
    private val categoryRepo: ICategory
): ViewModel() {

    /**
     * 取得各分類單位的分類選項
     * @param lang 語系
     * @param unitType 分類單位
     * @return 分類選項清單
     */
    fun getCategories(lang: String, unitType: CategoryType): List<CategoryModel>
    {
        // This when has no else branch, so each CategoryType value needs its own branch here.
        return when(unitType)
        {
            // Scenic and stay use the shared getAllCategory call with two string keys each, while
            // food and shop have their own calls.
            CategoryType.SCENIC -> categoryRepo.getAllCategory(lang, "Scenic", "Category")
            CategoryType.FOOD -> categoryRepo.getFoodCategory(lang)
            CategoryType.SHOP -> categoryRepo.getShopCategory(lang)
            CategoryType.STAY -> categoryRepo.getAllCategory(lang, "Accommodation", "Accommodation")
        }
    }
}
