package fr.ellerio.phoenix.db

import bravador.Exchange_rates
import bravador.Notifications
import com.squareup.sqldelight.EnumColumnAdapter

val exchange_ratesAdapter: Exchange_rates.Adapter = Exchange_rates.Adapter(
  typeAdapter = EnumColumnAdapter()
)

val notificationsAdapter: Notifications.Adapter = Notifications.Adapter(
  type_versionAdapter = EnumColumnAdapter()
)
