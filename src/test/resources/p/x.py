class K:
 def m(self):
  return 1
  # a
