/*
 * Shows list items from a BookListViewModel as a two-column grid in a data-bound layout, and
 * completes the backend's permission publisher once request 300 is fully granted. onCreateView
 * creates and binds the view model, so afterViews must run after it, since it reads the model's
 * items and the inflated view.
 */
package de.zalnolio.vokabelapp.ui.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.zalnolio.vokabelapp.BR
import de.zalnolio.vokabelapp.Backend_
import de.zalnolio.vokabelapp.R
import de.zalnolio.vokabelapp.business.IListItem
import de.zalnolio.vokabelapp.ui.BookListViewModel
import de.zalnolio.vokabelapp.ui.adapter.ListItemsAdapter

open class GridViewFragment : BaseFragment() {

    private var viewModel: BookListViewModel? = null
    private var backend = Backend_.getInstance_(context)

    fun afterViews() {
        setupToolbar()
        setTitle(getString(R.string.menu_item_activate_book))
        // Navigation is set up only when the preferences report that this is not the first app
        // start.
        if (!backend.preferences.isFirstAppStart().get()) {
            setUpNavigation()
        }
        // Throws if viewModel is still null, meaning onCreateView has not run yet; each click is
        // passed to onItemClicked.
        val adapter = ListItemsAdapter(requireActivity(), viewModel?.items!!) {
                item -> onItemClicked(item)
        }
        view!!.findViewById<RecyclerView>(R.id.gridView).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.gridView).layoutManager = GridLayoutManager(requireActivity(), 2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.view_grid_layout, container, false)

        // A new view model is created on each view creation, replacing any earlier one.
        viewModel = BookListViewModel(requireActivity(), this)

        binding.setVariable(BR.bookModel, viewModel)
        // Applies the bookModel variable immediately instead of waiting for the next frame.
        binding.executePendingBindings()

        return binding.root
    }

    private fun onItemClicked(item: IListItem) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Any denied result returns early; an empty grantResults skips the loop and still
        // completes the publisher.
        if (requestCode == 300) {
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) return
            }
            backend.getPermissionPublisher().onComplete()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
