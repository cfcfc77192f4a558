package fr.ellerio.phoenix.android

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import fr.ellerio.phoenix.legacy.AppViewModel
import fr.ellerio.phoenix.legacy.databinding.FragmentReceiveBinding
import fr.ellerio.phoenix.legacy.receive.ReceiveViewModel

class MainActivity : Activity(), LifecycleOwner {
  override val lifecycle = LifecycleRegistry(this)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycle.currentState = Lifecycle.State.CREATED
    // the databases are opened here
    val binding = DataBindingUtil.setContentView<FragmentReceiveBinding>(this, R.layout.fragment_receive)
    binding.setLifecycleOwner(this)
    binding.setModel(ReceiveViewModel())
    binding.setAppModel(AppViewModel())
  }

  override fun onStart() {
    super.onStart()
    lifecycle.currentState = Lifecycle.State.STARTED
  }

  override fun onStop() {
    super.onStop()
    lifecycle.currentState = Lifecycle.State.CREATED
  }

  override fun onDestroy() {
    super.onDestroy()
    lifecycle.currentState = Lifecycle.State.DESTROYED
  }
}
