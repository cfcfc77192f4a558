/*
 * Opens the app's four SQLite databases, each under its own file name and with the column adapters
 * DatabaseAdapters defines for its tables, then shows the legacy receive layout through data
 * binding. It extends the plain Activity, so it keeps its own LifecycleRegistry and moves it
 * through CREATED, STARTED and DESTROYED in the matching callbacks. That lifecycle is what lets
 * the binding observe LiveData in its models.
 */
package fr.ellerio.phoenix.android

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.squareup.sqldelight.android.AndroidSqliteDriver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import fr.ellerio.phoenix.db.*
import fr.ellerio.phoenix.legacy.AppViewModel
import fr.ellerio.phoenix.legacy.db.Database
import fr.ellerio.phoenix.legacy.db.paymentMetaAdapter
import fr.ellerio.phoenix.legacy.databinding.FragmentReceiveBinding
import fr.ellerio.phoenix.legacy.receive.ReceiveViewModel

class MainActivity : Activity(), LifecycleOwner {
  /**
   * The plain Activity provides no lifecycle, so this registry is driven by hand in each callback
   * below.
   */
  override val lifecycle = LifecycleRegistry(this)
  lateinit var appDatabase: AppDatabase
  lateinit var channelsDatabase: ChannelsDatabase
  lateinit var paymentsDatabase: PaymentsDatabase
  lateinit var legacyDatabase: Database

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Set before the binding is created, so the owner is already CREATED when setLifecycleOwner is
    // called.
    lifecycle.currentState = Lifecycle.State.CREATED
    appDatabase = AppDatabase(AndroidSqliteDriver(AppDatabase.schema, this, "app.db"), exchange_ratesAdapter,
        notificationsAdapter)
    channelsDatabase = ChannelsDatabase(AndroidSqliteDriver(ChannelsDatabase.schema, this, "channels.db"))
    paymentsDatabase = PaymentsDatabase(AndroidSqliteDriver(PaymentsDatabase.schema, this, "payments.db"),
        channel_close_outgoing_paymentsAdapter, inbound_liquidity_outgoing_paymentsAdapter, incoming_paymentsAdapter,
        outgoing_payment_closing_tx_partsAdapter, outgoing_payment_partsAdapter, outgoing_paymentsAdapter,
        payments_metadataAdapter)
    legacyDatabase = Database(AndroidSqliteDriver(Database.Schema, this, "legacy.db"), paymentMetaAdapter)
    val binding = DataBindingUtil.setContentView<FragmentReceiveBinding>(this, R.layout.fragment_receive)
    // Without an owner, the binding would not observe LiveData held by the models.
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
    // Dropping back to CREATED stops LiveData from delivering updates to the binding while the
    // screen is hidden.
    lifecycle.currentState = Lifecycle.State.CREATED
  }

  override fun onDestroy() {
    super.onDestroy()
    lifecycle.currentState = Lifecycle.State.DESTROYED
  }
}
